/*
 * Models the holdings reply that Gson parses: a status and reason code wrap a list where each bean
 * describes one scheme position with its values, returns, NAV and the purchase and SIP settings.
 * The beans mix primitives and wrappers, so some absent values read as 0 and others as null.
 * Several money figures arrive as text that must be parsed, and everything is read through
 * getters.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The mutual fund holdings answer: each entry is one scheme in one folio with value, units, NAV,
 * gains, returns and what the scheme allows (SIP, purchase, switch).
 */
public class AssetsListResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the key is absent, so check before iterating.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObjectBean> responseListObject;

    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;

    public String getStatus() {
        return status;
    }

    public List<ResponseListObjectBean> getResponseListObject() {
        return responseListObject;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public static class ResponseListObjectBean implements Serializable {
        @SerializedName("category")
        @Expose
        private String category;

        /**
         * Primitive int: an absent or null contactId reads as 0, which cannot be told apart from a
         * real 0.
         */
        @SerializedName("contactId")
        @Expose
        private int contactId;

        /**
         * Wrapper Double, so null means no XIRR was sent, unlike absoluteReturn and
         * threeYearsReturns, which fall back to 0.0.
         */
        @SerializedName("xirrReturn")
        @Expose
        private Double xirrReturn;

        /**
         * Current and invested values are strings, and a JSON number is stored as its literal
         * text, e.g. 1500.5 becomes "1500.5", so any sum needs Double.parseDouble first.
         */
        @SerializedName("currentValue")
        @Expose
        private String currentValue;

        @SerializedName("investValue")
        @Expose
        private String investValue;

        /**
         * Dividend figures, unit balance and gainLoss are primitive doubles and read 0.0 when the
         * server omits them.
         */
        @SerializedName("divEarned")
        @Expose
        private double divEarned;

        @SerializedName("divCost")
        @Expose
        private double divCost;

        @SerializedName("schemeName")
        @Expose
        private String schemeName;

        /**
         * Double here, whereas the zero-folio bean models nav as a String, so moving a value
         * between the two needs conversion.
         */
        @SerializedName("nav")
        @Expose
        private Double nav;

        /**
         * The NAV date and the two sync timestamps stay as unparsed text in whatever format the
         * server sends.
         */
        @SerializedName("navDate")
        @Expose
        private String navDate;

        @SerializedName("unitBalance")
        @Expose
        private double unitBalance;

        @SerializedName("folioNo")
        @Expose
        private String folioNo;

        /**
         * Integer wrappers for productId and partyAssetId may be null, and unboxing either to int
         * throws NullPointerException.
         */
        @SerializedName("productId")
        @Expose
        private Integer productId;

        @SerializedName("gainLoss")
        @Expose
        private double gainLoss;

        @SerializedName("lastSyncDateTime")
        @Expose
        private String lastSyncDateTime;

        @SerializedName("lastRecalDateTime")
        @Expose
        private String lastRecalDateTime;

        @SerializedName("partyAssetId")
        @Expose
        private Integer partyAssetId;

        @SerializedName("clientName")
        @Expose
        private String clientName;

        @SerializedName("plan")
        @Expose
        private String plan;

        @SerializedName("schemeOption")
        @Expose
        private String schemeOption;

        @SerializedName("absoluteReturn")
        @Expose
        private double absoluteReturn;

        /**
         * SIP dates and frequency arrive as single strings, not lists, and their layout is set by
         * the server.
         */
        @SerializedName("sipDates")
        @Expose
        private String sipDates;

        @SerializedName("sipFrequency")
        @Expose
        private String sipFrequency;

        /**
         * The allowed flags are strings, so a JSON true becomes the text "true"; test them by
         * string comparison, not as booleans.
         */
        @SerializedName("sipAllowed")
        @Expose
        private String sipAllowed;

        @SerializedName("purchaseAllowed")
        @Expose
        private String purchaseAllowed;

        /**
         * Primitive like absoluteReturn, so an omitted value shows as 0.0 and looks the same as a
         * flat return.
         */
        @SerializedName("threeYearsReturns")
        @Expose
        private double threeYearsReturns;

        @SerializedName("amcCode")
        @Expose
        private String amcCode;

        @SerializedName("amcId")
        @Expose
        private String amcId;

        /**
         * BSE counterparts of sipFrequency, sipDates and purchaseAllowed. They are kept under
         * separate keys, so both sets can be read from one entry.
         */
        @SerializedName("bseSipFrequency")
        @Expose
        private String bseSipFrequency;

        @SerializedName("bseSipDates")
        @Expose
        private String bseSipDates;

        @SerializedName("bsePurchaseAllowed")
        @Expose
        private String bsePurchaseAllowed;

        public String getCategory() {
            return category;
        }

        public int getContactId() {
            return contactId;
        }

        public Double getXirrReturn() {
            return xirrReturn;
        }

        public String getCurrentValue() {
            return currentValue;
        }

        public String getInvestValue() {
            return investValue;
        }

        public double getDivEarned() {
            return divEarned;
        }

        public double getDivCost() {
            return divCost;
        }

        public String getSchemeName() {
            return schemeName;
        }

        public Double getNav() {
            return nav;
        }

        public String getNavDate() {
            return navDate;
        }

        public double getUnitBalance() {
            return unitBalance;
        }

        public String getFolioNo() {
            return folioNo;
        }

        public Integer getProductId() {
            return productId;
        }

        public double getGainLoss() {
            return gainLoss;
        }

        public String getLastSyncDateTime() {
            return lastSyncDateTime;
        }

        public String getLastRecalDateTime() {
            return lastRecalDateTime;
        }

        public Integer getPartyAssetId() {
            return partyAssetId;
        }

        public String getClientName() {
            return clientName;
        }

        public String getPlan() {
            return plan;
        }

        public String getSchemeOption() {
            return schemeOption;
        }

        public double getAbsoluteReturn() {
            return absoluteReturn;
        }

        public String getSipDates() {
            return sipDates;
        }

        public String getSipFrequency() {
            return sipFrequency;
        }

        public String getSipAllowed() {
            return sipAllowed;
        }

        public String getPurchaseAllowed() {
            return purchaseAllowed;
        }

        public double getThreeYearsReturns() {
            return threeYearsReturns;
        }

        public String getAmcCode() {
            return amcCode;
        }

        public String getAmcId() {
            return amcId;
        }

        public String getBseSipFrequency() {
            return bseSipFrequency;
        }

        public String getBseSipDates() {
            return bseSipDates;
        }

        public String getBsePurchaseAllowed() {
            return bsePurchaseAllowed;
        }
    }
}
