/*
 * Gson builds a two-level tree: a status, then a list of banks, then for each bank a list of
 * mandates. Each mandate holds a UMRN, a mandate id and a mandate code, all as strings.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The BSE mandates of a client, grouped by bank.
 */
public class UmrnBankListResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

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
        /**
         * The JSON key umrnNo is used twice: here it names the per-bank list, and inside
         * UmrnNoBean it names a single string. Gson resolves each occurrence by the type of the
         * field it fills.
         */
        @SerializedName("umrnNo")
        @Expose
        private List<UmrnNoBean> umrnNo;

        @SerializedName("bankName")
        @Expose
        private String bankName;

        public List<UmrnNoBean> getUmrnNo() {
            return umrnNo;
        }

        public String getBankName() {
            return bankName;
        }

        public static class UmrnNoBean implements Serializable {
            @SerializedName("umrnNo")
            @Expose
            private String umrnNo;

            /**
             * bsePartyAchMandateId is text like the other two fields, so ids are compared as
             * strings.
             */
            @SerializedName("bsePartyAchMandateId")
            @Expose
            private String bsePartyAchMandateId;

            @SerializedName("mandateCode")
            @Expose
            private String mandateCode;

            public String getUmrnNo() {
                return umrnNo;
            }

            public String getBsePartyAchMandateId() {
                return bsePartyAchMandateId;
            }

            public String getMandateCode() {
                return mandateCode;
            }
        }
    }
}
