/*
 * Holds the server reply listing online transactions, which Gson parses into a status and a list
 * of entries. Each entry ties a party (id and name) to a product, a transaction type, a status (id
 * and text), amounts, account identifiers, and SIP dates and frequency. Numeric ids and amounts
 * use int and double, while dates and most identifiers stay as text. There are no setters, so
 * entries are read-only once parsed.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The online transactions of the client and family with their status.
 */
public class PartnerTransactionListResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObjectBean> responseListObject;

    public String getStatus() {
        return status;
    }

    public List<ResponseListObjectBean> getResponseListObject() {
        return responseListObject;
    }

    public static class ResponseListObjectBean implements Serializable {
        /**
         * partyId is an int here, while NomineeResponse keeps partyId as a String. Matching the
         * two needs a conversion on one side.
         */
        @SerializedName("partyId")
        @Expose
        private int partyId;

        /**
         * statusId is 0 both when its key is absent and when 0 is sent, so code that branches on
         * it cannot tell the two cases apart. statusText is only the matching text.
         */
        @SerializedName("statusId")
        @Expose
        private int statusId;

        @SerializedName("createdDate")
        @Expose
        private String createdDate;

        @SerializedName("statusText")
        @Expose
        private String statusText;

        @SerializedName("folio")
        @Expose
        private String folio;

        @SerializedName("partyName")
        @Expose
        private String partyName;

        @SerializedName("childProductName")
        @Expose
        private String childProductName;

        /**
         * Amounts are doubles and so carry binary rounding: 0.1 plus 0.2 gives
         * 0.30000000000000004. Totals shown to users need rounding or BigDecimal.
         */
        @SerializedName("sipAmount")
        @Expose
        private double sipAmount;

        @SerializedName("transactionTypeId")
        @Expose
        private int transactionTypeId;

        @SerializedName("transactionType")
        @Expose
        private String transactionType;

        @SerializedName("isAllUnits")
        @Expose
        private int isAllUnits;

        @SerializedName("childAmount")
        @Expose
        private double childAmount;

        /**
         * Unlike sipAmount and childAmount, noOfUnitsOrAmount is kept as text, so it must be
         * parsed before any arithmetic.
         */
        @SerializedName("noOfUnitsOrAmount")
        @Expose
        private String noOfUnitsOrAmount;

        @SerializedName("onlineTrxnRegisterId")
        @Expose
        private String onlineTrxnRegisterId;

        /**
         * iin and ucc are separate identifiers, and either one is null in an entry whose JSON
         * omits its key.
         */
        @SerializedName("iin")
        @Expose
        private String iin;

        @SerializedName("ucc")
        @Expose
        private String ucc;

        /**
         * SIP dates are text in the server's format and sipFrequencyId is a String id, so
         * comparing dates or matching ids needs parsing first.
         */
        @SerializedName("sipStartDate")
        @Expose
        private String sipStartDate;

        @SerializedName("sipEndDate")
        @Expose
        private String sipEndDate;

        @SerializedName("sipFrequencyId")
        @Expose
        private String sipFrequencyId;

        public int getPartyId() {
            return partyId;
        }

        public int getStatusId() {
            return statusId;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getFolio() {
            return folio;
        }

        public String getPartyName() {
            return partyName;
        }

        public String getChildProductName() {
            return childProductName;
        }

        public double getSipAmount() {
            return sipAmount;
        }

        public int getTransactionTypeId() {
            return transactionTypeId;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public int getIsAllUnits() {
            return isAllUnits;
        }

        public double getChildAmount() {
            return childAmount;
        }

        public String getNoOfUnitsOrAmount() {
            return noOfUnitsOrAmount;
        }

        public String getOnlineTrxnRegisterId() {
            return onlineTrxnRegisterId;
        }

        public String getIin() {
            return iin;
        }

        public String getUcc() {
            return ucc;
        }

        public String getSipStartDate() {
            return sipStartDate;
        }

        public String getSipEndDate() {
            return sipEndDate;
        }

        public String getSipFrequencyId() {
            return sipFrequencyId;
        }
    }
}
