/*
 * Gson maps the answer onto a status and a list of scheme entries; each entry is read-only, with
 * values arriving only by deserialization. Amount limits and codes are strings that callers must
 * parse, while nav, productId and threeYearsReturns are numeric. Boxed and primitive types differ
 * on a missing key: productId and nav become null, while threeYearsReturns and switchAllowed
 * become 0.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The schemes of an AMC that can be transacted: NAV, returns, exchange codes and minimum and
 * maximum amounts.
 */
public class TransactSchemeResponse implements Serializable {
    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObjectBean> responseListObject;

    @SerializedName("status")
    @Expose
    private String status;

    public List<ResponseListObjectBean> getResponseListObject() {
        return responseListObject;
    }

    public String getStatus() {
        return status;
    }

    public static class ResponseListObjectBean implements Serializable {
        /**
         * Integer, not int, so a missing productId is null, and unboxing it into an int throws
         * NullPointerException.
         */
        @SerializedName("productId")
        @Expose
        private Integer productId;

        /**
         * sipDate and sipFrequency are kept as raw strings; no format inside them is checked or
         * split here.
         */
        @SerializedName("sipDate")
        @Expose
        private String sipDate;

        @SerializedName("sipFrequency")
        @Expose
        private String sipFrequency;

        /**
         * Boxed, so a missing nav stays null rather than posing as a price of 0.0; unboxing a null
         * nav throws NullPointerException.
         */
        @SerializedName("nav")
        @Expose
        private Double nav;

        @SerializedName("threeYearsReturns")
        @Expose
        private double threeYearsReturns;

        @SerializedName("navDate")
        @Expose
        private String navDate;

        @SerializedName("category")
        @Expose
        private String category;

        /** 1 when a holding may be switched into this scheme. */
        @SerializedName("switchAllowed")
        @Expose
        private int switchAllowed;

        @SerializedName("amcId")
        @Expose
        private String amcId;

        @SerializedName("schemeName")
        @Expose
        private String schemeName;

        @SerializedName("schemeOption")
        @Expose
        private String schemeOption;

        /**
         * minAmtRedeem and maxAmtRedeem come as text, so a caller comparing an amount must parse
         * them first. A missing value is null, which must be checked before parsing.
         */
        @SerializedName("minAmtRedeem")
        @Expose
        private String minAmtRedeem;

        @SerializedName("maxAmtRedeem")
        @Expose
        private String maxAmtRedeem;

        /**
         * productCode and schemeCode are distinct keys kept as text, so any leading zeros in them
         * survive deserialization.
         */
        @SerializedName("productCode")
        @Expose
        private String productCode;

        @SerializedName("schemeCode")
        @Expose
        private String schemeCode;

        /**
         * redemptionAmountMaximum and redemptionAmountMinimum are separate keys from maxAmtRedeem
         * and minAmtRedeem. Gson fills each pair independently, so the two pairs may differ, or
         * one may be null while the other is set.
         */
        @SerializedName("redemptionAmountMaximum")
        @Expose
        private String redemptionAmountMaximum;

        @SerializedName("redemptionAmountMinimum")
        @Expose
        private String redemptionAmountMinimum;

        /**
         * minAmtAddPurSIP, minAmtAddPurLump, minAmtFreshPurSIP, minAmtFreshPurLump,
         * sipMinimumInstallmentAmount and minimumPurchaseAmount are six separate text keys. Each
         * is filled only if present, so any of them may be null while others are set.
         */
        @SerializedName("minAmtAddPurSIP")
        @Expose
        private String minAmtAddPurSIP;

        @SerializedName("minAmtAddPurLump")
        @Expose
        private String minAmtAddPurLump;

        @SerializedName("sipMinimumInstallmentAmount")
        @Expose
        private String sipMinimumInstallmentAmount;

        @SerializedName("minimumPurchaseAmount")
        @Expose
        private String minimumPurchaseAmount;

        @SerializedName("minAmtFreshPurSIP")
        @Expose
        private String minAmtFreshPurSIP;

        @SerializedName("minAmtFreshPurLump")
        @Expose
        private String minAmtFreshPurLump;

        public Integer getProductId() {
            return productId;
        }

        public String getSipDate() {
            return sipDate;
        }

        public String getSipFrequency() {
            return sipFrequency;
        }

        public Double getNav() {
            return nav;
        }

        public double getThreeYearsReturns() {
            return threeYearsReturns;
        }

        public String getNavDate() {
            return navDate;
        }

        public String getCategory() {
            return category;
        }

        public String getAmcId() {
            return amcId;
        }

        public String getSchemeName() {
            return schemeName;
        }

        public String getSchemeOption() {
            return schemeOption;
        }

        public String getMinAmtRedeem() {
            return minAmtRedeem;
        }

        public String getMaxAmtRedeem() {
            return maxAmtRedeem;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getSchemeCode() {
            return schemeCode;
        }

        public String getRedemptionAmountMaximum() {
            return redemptionAmountMaximum;
        }

        public String getRedemptionAmountMinimum() {
            return redemptionAmountMinimum;
        }

        public String getMinAmtAddPurSIP() {
            return minAmtAddPurSIP;
        }

        public String getMinAmtAddPurLump() {
            return minAmtAddPurLump;
        }

        public String getSipMinimumInstallmentAmount() {
            return sipMinimumInstallmentAmount;
        }

        public String getMinimumPurchaseAmount() {
            return minimumPurchaseAmount;
        }

        public String getMinAmtFreshPurSIP() {
            return minAmtFreshPurSIP;
        }

        public String getMinAmtFreshPurLump() {
            return minAmtFreshPurLump;
        }
    }
}
