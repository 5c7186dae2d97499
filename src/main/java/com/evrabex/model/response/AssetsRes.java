/*
 * Models the other-assets reply Gson parses: a status wraps a list where each entry is one asset
 * with amounts, dates, identifiers and rate fields. Almost every field is a String, so amounts,
 * rates and unit counts reach callers as text and must be parsed before arithmetic; only
 * assetTypeId is numeric.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The other assets answer (deposits, property, shares and so on) with their values and details.
 */
public class AssetsRes implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null if the key is missing; an empty array gives an empty list.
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
        /**
         * Text here, though the holdings bean models partyAssetId as an Integer, so matching the
         * two needs a conversion such as Integer.parseInt.
         */
        @SerializedName("partyAssetId")
        @Expose
        private String partyAssetId;

        /**
         * The only numeric field of the entry. As an Integer wrapper it is null when absent, and
         * unboxing it then throws NullPointerException.
         */
        @SerializedName("assetTypeId")
        @Expose
        private Integer assetTypeId;

        /**
         * Amounts are strings, and a JSON number is kept as its literal text, e.g. 50000 becomes
         * "50000". Sums therefore need Double.parseDouble, which throws on blank text.
         */
        @SerializedName("investmentAmount")
        @Expose
        private String investmentAmount;

        /**
         * Dates are plain text in whatever format the server sends, so parse them before comparing
         * or sorting.
         */
        @SerializedName("investmentDate")
        @Expose
        private String investmentDate;

        @SerializedName("certificateNumber")
        @Expose
        private String certificateNumber;

        @SerializedName("currentValue")
        @Expose
        private String currentValue;

        @SerializedName("maturityValue")
        @Expose
        private String maturityValue;

        @SerializedName("maturityDate")
        @Expose
        private String maturityDate;

        @SerializedName("issuerName")
        @Expose
        private String issuerName;

        @SerializedName("annualContribution")
        @Expose
        private String annualContribution;

        /**
         * The JSON key is spelled fdRecieptNumber, so changing the SerializedName value would stop
         * Gson filling this field.
         */
        @SerializedName("fdRecieptNumber")
        @Expose
        private String fdRecieptNumber;

        @SerializedName("accountNumber")
        @Expose
        private String accountNumber;

        @SerializedName("description")
        @Expose
        private String description;

        @SerializedName("tenure")
        @Expose
        private String tenure;

        /**
         * Rates and growth figures arrive as text, e.g. 7.5 is stored as "7.5".
         */
        @SerializedName("interestRate")
        @Expose
        private String interestRate;

        /**
         * The key's spelling perfomanceCAGR must match the server exactly; a different spelling
         * would leave the field null.
         */
        @SerializedName("perfomanceCAGR")
        @Expose
        private String perfomanceCAGR;

        /**
         * Unit quantity and market price are text as well, so a value such as units times price
         * needs both parsed first.
         */
        @SerializedName("totalUnitsQty")
        @Expose
        private String totalUnitsQty;

        @SerializedName("schemeId")
        @Expose
        private String schemeId;

        @SerializedName("currentMarketPrice")
        @Expose
        private String currentMarketPrice;

        @SerializedName("regularInvestment")
        @Expose
        private String regularInvestment;

        @SerializedName("payoutOption")
        @Expose
        private String payoutOption;

        /**
         * An id held as text, so compare it as a string rather than as a number.
         */
        @SerializedName("interestPayoutFrequencyId")
        @Expose
        private String interestPayoutFrequencyId;

        @SerializedName("folioNo")
        @Expose
        private String folioNo;

        /**
         * String here but Double in the holdings bean, so the same key maps to different types
         * across replies.
         */
        @SerializedName("nav")
        @Expose
        private String nav;

        @SerializedName("scheme")
        @Expose
        private String scheme;

        @SerializedName("productName")
        @Expose
        private String productName;

        @SerializedName("assetName")
        @Expose
        private String assetName;

        /**
         * Owner identifiers and names for the entry, all as text.
         */
        @SerializedName("partyId")
        @Expose
        private String partyId;

        @SerializedName("familyName")
        @Expose
        private String familyName;

        public String getPartyAssetId() {
            return partyAssetId;
        }

        public Integer getAssetTypeId() {
            return assetTypeId;
        }

        public String getInvestmentAmount() {
            return investmentAmount;
        }

        public String getInvestmentDate() {
            return investmentDate;
        }

        public String getCertificateNumber() {
            return certificateNumber;
        }

        public String getCurrentValue() {
            return currentValue;
        }

        public String getMaturityValue() {
            return maturityValue;
        }

        public String getMaturityDate() {
            return maturityDate;
        }

        public String getIssuerName() {
            return issuerName;
        }

        public String getAnnualContribution() {
            return annualContribution;
        }

        public String getFdRecieptNumber() {
            return fdRecieptNumber;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getDescription() {
            return description;
        }

        public String getTenure() {
            return tenure;
        }

        public String getInterestRate() {
            return interestRate;
        }

        public String getPerfomanceCAGR() {
            return perfomanceCAGR;
        }

        public String getTotalUnitsQty() {
            return totalUnitsQty;
        }

        public String getSchemeId() {
            return schemeId;
        }

        public String getCurrentMarketPrice() {
            return currentMarketPrice;
        }

        public String getRegularInvestment() {
            return regularInvestment;
        }

        public String getPayoutOption() {
            return payoutOption;
        }

        public String getInterestPayoutFrequencyId() {
            return interestPayoutFrequencyId;
        }

        public String getFolioNo() {
            return folioNo;
        }

        public String getNav() {
            return nav;
        }

        public String getScheme() {
            return scheme;
        }

        public String getProductName() {
            return productName;
        }

        public String getAssetName() {
            return assetName;
        }

        public String getPartyId() {
            return partyId;
        }

        public String getFamilyName() {
            return familyName;
        }
    }
}
