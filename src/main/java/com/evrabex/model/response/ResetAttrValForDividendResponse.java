/*
 * Gson model of a scheme-limits reply: a status string and one object holding minimum amounts and
 * SIP date and frequency values, all as strings. Any missing key leaves its field null, so callers
 * must check for null and then parse the amounts before comparing them with user input.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A scheme's limits for the chosen dividend option: minimum amounts and the SIP dates and
 * frequencies.
 */
public class ResetAttrValForDividendResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("responseObject")
    @Expose
    private ResponseObject responseObject;

    public String getStatus() {
        return status;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public static class ResponseObject implements Serializable {
        @SerializedName("minAmt_FreshPur_SIP")
        @Expose
        private String minAmt_FreshPur_SIP;

        @SerializedName("minAmt_FreshPur_Lump")
        @Expose
        private String minAmt_FreshPur_Lump;

        /**
         * sipDate and sipFreq are each a single string, and whatever structure they hold is not
         * parsed here.
         */
        @SerializedName("sipDate")
        @Expose
        private String sipDate;

        @SerializedName("sipFreq")
        @Expose
        private String sipFreq;

        @SerializedName("minAmt_Redeem")
        @Expose
        private String minAmt_Redeem;

        @SerializedName("minAmt_AddPur_SIP")
        @Expose
        private String minAmt_AddPur_SIP;

        public String getMinAmt_FreshPur_SIP() {
            return minAmt_FreshPur_SIP;
        }

        public String getMinAmt_FreshPur_Lump() {
            return minAmt_FreshPur_Lump;
        }

        public String getSipDate() {
            return sipDate;
        }

        public String getSipFreq() {
            return sipFreq;
        }

        public String getMinAmt_Redeem() {
            return minAmt_Redeem;
        }

        public String getMinAmt_AddPur_SIP() {
            return minAmt_AddPur_SIP;
        }
    }
}
