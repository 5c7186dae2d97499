/*
 * Gson reads only the list of transaction rows. This class declares no status field, unlike its
 * sibling answers, so a status key in the JSON is ignored. Each row holds text values, including
 * statusText, the amounts and a createdDate that is not parsed into a date.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The status of the client's online transactions.
 */
public class TrxnStatusResponse implements Serializable {
    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObject> responseListObject;

    public List<ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    /**
     * Each row is Serializable along with the outer class, so the deserialized rows can be passed
     * on through Java serialization.
     */
    public static class ResponseListObject implements Serializable {
        @SerializedName("statusText")
        @Expose
        private String statusText;

        @SerializedName("folioNo")
        @Expose
        private String folioNo;

        @SerializedName("productName")
        @Expose
        private String productName;

        @SerializedName("sipAmount")
        @Expose
        private String sipAmount;

        @SerializedName("trxnType")
        @Expose
        private String trxnType;

        @SerializedName("amount")
        @Expose
        private String amount;

        /**
         * Kept as text alongside sipAmount and amount; all three are separate keys, and each is
         * null when its key is missing.
         */
        @SerializedName("noOfUnitsOrAmount")
        @Expose
        private String noOfUnitsOrAmount;

        @SerializedName("createdDate")
        @Expose
        private String createdDate;

        /**
         * paymentLink is text as received; a row without one reads null, so callers must check it
         * before using it.
         */
        @SerializedName("paymentLink")
        @Expose
        private String paymentLink;

        public String getStatusText() {
            return statusText;
        }

        public String getFolioNo() {
            return folioNo;
        }

        public String getProductName() {
            return productName;
        }

        public String getSipAmount() {
            return sipAmount;
        }

        public String getTrxnType() {
            return trxnType;
        }

        public String getAmount() {
            return amount;
        }

        public String getNoOfUnitsOrAmount() {
            return noOfUnitsOrAmount;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getPaymentLink() {
            return paymentLink;
        }
    }
}
