/*
 * Holds the server reply with the advisor's settings, which Gson parses into a status and a list
 * of entries. Each entry holds identifiers, default and allowed transaction settings, a role id
 * and two int status fields.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The advisor's settings: EUIN, ARN, allowed transaction engines and platforms, and factsheet
 * settings.
 */
public class PartnerInfoResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Although settings arrive as a list, a caller that needs one set must pick an entry itself.
     * The list is null when its key is missing.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObject> responseListObject;

    public String getStatus() {
        return status;
    }

    public List<ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public static class ResponseListObject implements Serializable {
        @SerializedName("euin")
        @Expose
        private String euin;

        @SerializedName("defaultTxnEngine")
        @Expose
        private String defaultTxnEngine;

        /**
         * trxnAccess and allowedPlatform are kept as the raw strings sent by the server, so any
         * splitting or matching is left to the caller.
         */
        @SerializedName("trxnAccess")
        @Expose
        private String trxnAccess;

        @SerializedName("allowedPlatform")
        @Expose
        private String allowedPlatform;

        @SerializedName("roleId")
        @Expose
        private String roleId;

        @SerializedName("arn")
        @Expose
        private String arn;

        /**
         * schemeStatus and investorStatus are ints, so a missing key reads as 0 and cannot be told
         * apart from a 0 that was sent. A value that is not a number fails the Gson parse.
         */
        @SerializedName("schemeStatus")
        @Expose
        private int schemeStatus;

        @SerializedName("investorStatus")
        @Expose
        private int investorStatus;

        public String getEuin() {
            return euin;
        }

        public String getDefaultTxnEngine() {
            return defaultTxnEngine;
        }

        public String getTrxnAccess() {
            return trxnAccess;
        }

        public String getAllowedPlatform() {
            return allowedPlatform;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getArn() {
            return arn;
        }

        public int getSchemeStatus() {
            return schemeStatus;
        }

        public int getInvestorStatus() {
            return investorStatus;
        }
    }
}
