/*
 * Models the zero-folio reply Gson parses: a status wraps a list of beans, each naming a folio,
 * its scheme and AMC, and the purchase and SIP settings that apply to it. The bean repeats keys
 * from the holdings bean but with different Java types, so values cannot be copied between the two
 * without conversion.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The folios without units, offered for additional purchases.
 */
public class AssetsListResponseZeroFolio implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the reply has no responseListObject key; an empty JSON array gives an empty list
     * instead.
     */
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
        @SerializedName("amcCode")
        @Expose
        private String amcCode;

        @SerializedName("amcId")
        @Expose
        private String amcId;

        /**
         * Primitive int, so an absent contactId reads as 0.
         */
        @SerializedName("contactId")
        @Expose
        private int contactId;

        @SerializedName("folioNo")
        @Expose
        private String folioNo;

        /**
         * Integer wrapper, so a missing productId stays null, and unboxing it throws.
         */
        @SerializedName("productId")
        @Expose
        private Integer productId;

        @SerializedName("schemeName")
        @Expose
        private String schemeName;

        /**
         * Unlike the holdings bean, xirrReturn and nav are Strings here. A numeric JSON value is
         * kept as its literal text, for example 23.4 as "23.4", and must be parsed before any
         * arithmetic.
         */
        @SerializedName("xirrReturn")
        @Expose
        private String xirrReturn;

        @SerializedName("category")
        @Expose
        private String category;

        @SerializedName("schemeOption")
        @Expose
        private String schemeOption;

        @SerializedName("nav")
        @Expose
        private String nav;

        /**
         * SIP frequency and dates come as server-formatted strings, and the bse-prefixed keys
         * below hold a parallel set.
         */
        @SerializedName("sipFrequency")
        @Expose
        private String sipFrequency;

        @SerializedName("sipDates")
        @Expose
        private String sipDates;

        /**
         * Held as text, so a JSON true arrives as "true" and must be compared as a string.
         */
        @SerializedName("purchaseAllowed")
        @Expose
        private String purchaseAllowed;

        @SerializedName("bseSipFrequency")
        @Expose
        private String bseSipFrequency;

        @SerializedName("bseSipDates")
        @Expose
        private String bseSipDates;

        @SerializedName("bsePurchaseAllowed")
        @Expose
        private String bsePurchaseAllowed;

        public String getAmcCode() {
            return amcCode;
        }

        public String getAmcId() {
            return amcId;
        }

        public int getContactId() {
            return contactId;
        }

        public String getFolioNo() {
            return folioNo;
        }

        public Integer getProductId() {
            return productId;
        }

        public String getSchemeName() {
            return schemeName;
        }

        public String getXirrReturn() {
            return xirrReturn;
        }

        public String getCategory() {
            return category;
        }

        public String getSchemeOption() {
            return schemeOption;
        }

        public String getNav() {
            return nav;
        }

        public String getSipFrequency() {
            return sipFrequency;
        }

        public String getSipDates() {
            return sipDates;
        }

        public String getPurchaseAllowed() {
            return purchaseAllowed;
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
