/*
 * Gson model of a scheme factsheet reply: status, a reason code and one object holding the
 * investor's details. That object adds fund facts, scheme and benchmark returns over matching
 * periods, NAV at several past points, and company and sector allocation lists. Every value other
 * than the nested objects and lists is a String, so returns, NAV and AUM must be parsed before any
 * arithmetic. The classes are read-only after parsing, and each getter hands back its stored
 * field, which is null wherever the key was missing.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A scheme's factsheet with the investor's details: fund facts, returns against the benchmark, NAV
 * history and the top companies and sectors.
 */
public class SchemeInvestorDataModel implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the reply carries no responseObject key, so check status and this field before
     * reading nested values.
     */
    @SerializedName("responseObject")
    @Expose
    private ResponseObject responseObject;

    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;

    public String getStatus() {
        return status;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    /**
     * Static so Gson can create it without an outer instance, and Serializable along with its
     * nested lists so the whole reply can be serialized.
     */
    public static class ResponseObject implements Serializable {
        /**
         * Reuses the object type of InvestorDetailDataResponse, so the JSON under this key must
         * match that class's fields.
         */
        @SerializedName("investorDetailsData")
        @Expose
        private InvestorDetailDataResponse.ResponseObject investorDetailsData;

        @SerializedName("amcName")
        @Expose
        private String amcName;

        @SerializedName("fundManagers")
        @Expose
        private String fundManagers;

        @SerializedName("category")
        @Expose
        private String category;

        @SerializedName("fundType")
        @Expose
        private String fundType;

        @SerializedName("inceptionDate")
        @Expose
        private String inceptionDate;

        @SerializedName("investmentOption")
        @Expose
        private String investmentOption;

        /**
         * aum, minInvestment and exitLoad are display text from the server; parse them only after
         * a null check.
         */
        @SerializedName("aum")
        @Expose
        private String aum;

        @SerializedName("minInvestment")
        @Expose
        private String minInvestment;

        @SerializedName("exitLoad")
        @Expose
        private String exitLoad;

        /**
         * Scheme returns cover seven periods: one, three and six months, one, three and five
         * years, and since inception. The benchmark block below repeats the same seven, so a
         * period added here needs its pair there.
         */
        @SerializedName("oneMonthOldSchemeRet")
        @Expose
        private String oneMonthOldSchemeRet;

        @SerializedName("threeMonthOldSchemeRet")
        @Expose
        private String threeMonthOldSchemeRet;

        @SerializedName("sixMonthOldSchemeRet")
        @Expose
        private String sixMonthOldSchemeRet;

        @SerializedName("oneYearOldSchemeRet")
        @Expose
        private String oneYearOldSchemeRet;

        @SerializedName("threeYearOldSchemeRet")
        @Expose
        private String threeYearOldSchemeRet;

        @SerializedName("fiveYearOldSchemeRet")
        @Expose
        private String fiveYearOldSchemeRet;

        @SerializedName("sinceInceptionSchemeRet")
        @Expose
        private String sinceInceptionSchemeRet;

        /**
         * NAV has only five points (now, six months, one, three and five years), fewer than the
         * return periods, so not every return has a matching NAV.
         */
        @SerializedName("currentNAV")
        @Expose
        private String currentNAV;

        @SerializedName("sixMonthOldNAV")
        @Expose
        private String sixMonthOldNAV;

        @SerializedName("oneYearOldNAV")
        @Expose
        private String oneYearOldNAV;

        @SerializedName("threeYearOldNAV")
        @Expose
        private String threeYearOldNAV;

        @SerializedName("fiveYearOldNAV")
        @Expose
        private String fiveYearOldNAV;

        /**
         * Each list is null when its key is absent and empty for an empty JSON array, and Gson
         * builds an ArrayList by default.
         */
        @SerializedName("companyWiseAssetAlloc")
        @Expose
        private List<CompanyWiseAssetAlloc> companyWiseAssetAlloc;

        @SerializedName("sectorWiseAssetAlloc")
        @Expose
        private List<SectorWiseAssetAlloc> sectorWiseAssetAlloc;

        /**
         * Benchmark returns mirror the scheme returns period for period, also as strings.
         */
        @SerializedName("oneMonthOldBenchmarkRet")
        @Expose
        private String oneMonthOldBenchmarkRet;

        @SerializedName("threeMonthOldBenchmarkRet")
        @Expose
        private String threeMonthOldBenchmarkRet;

        @SerializedName("sixMonthOldBenchmarkRet")
        @Expose
        private String sixMonthOldBenchmarkRet;

        @SerializedName("oneYearOldBenchmarkRet")
        @Expose
        private String oneYearOldBenchmarkRet;

        @SerializedName("threeYearOldBenchmarkRet")
        @Expose
        private String threeYearOldBenchmarkRet;

        @SerializedName("fiveYearOldBenchmarkRet")
        @Expose
        private String fiveYearOldBenchmarkRet;

        @SerializedName("sinceInceptionBenchmarkRet")
        @Expose
        private String sinceInceptionBenchmarkRet;

        public InvestorDetailDataResponse.ResponseObject getInvestorDetailsData() {
            return investorDetailsData;
        }

        public String getAmcName() {
            return amcName;
        }

        public String getFundManagers() {
            return fundManagers;
        }

        public String getCategory() {
            return category;
        }

        public String getFundType() {
            return fundType;
        }

        public String getInceptionDate() {
            return inceptionDate;
        }

        public String getInvestmentOption() {
            return investmentOption;
        }

        public String getAum() {
            return aum;
        }

        public String getMinInvestment() {
            return minInvestment;
        }

        public String getExitLoad() {
            return exitLoad;
        }

        public String getOneMonthOldSchemeRet() {
            return oneMonthOldSchemeRet;
        }

        public String getThreeMonthOldSchemeRet() {
            return threeMonthOldSchemeRet;
        }

        public String getSixMonthOldSchemeRet() {
            return sixMonthOldSchemeRet;
        }

        public String getOneYearOldSchemeRet() {
            return oneYearOldSchemeRet;
        }

        public String getThreeYearOldSchemeRet() {
            return threeYearOldSchemeRet;
        }

        public String getFiveYearOldSchemeRet() {
            return fiveYearOldSchemeRet;
        }

        public String getSinceInceptionSchemeRet() {
            return sinceInceptionSchemeRet;
        }

        public String getCurrentNAV() {
            return currentNAV;
        }

        public String getSixMonthOldNAV() {
            return sixMonthOldNAV;
        }

        public String getOneYearOldNAV() {
            return oneYearOldNAV;
        }

        public String getThreeYearOldNAV() {
            return threeYearOldNAV;
        }

        public String getFiveYearOldNAV() {
            return fiveYearOldNAV;
        }

        /**
         * Returns the stored list itself, so a caller that sorts or filters it changes the list
         * held here too.
         */
        public List<CompanyWiseAssetAlloc> getCompanyWiseAssetAlloc() {
            return companyWiseAssetAlloc;
        }

        public List<SectorWiseAssetAlloc> getSectorWiseAssetAlloc() {
            return sectorWiseAssetAlloc;
        }

        public String getOneMonthOldBenchmarkRet() {
            return oneMonthOldBenchmarkRet;
        }

        public String getThreeMonthOldBenchmarkRet() {
            return threeMonthOldBenchmarkRet;
        }

        public String getSixMonthOldBenchmarkRet() {
            return sixMonthOldBenchmarkRet;
        }

        public String getOneYearOldBenchmarkRet() {
            return oneYearOldBenchmarkRet;
        }

        public String getThreeYearOldBenchmarkRet() {
            return threeYearOldBenchmarkRet;
        }

        public String getFiveYearOldBenchmarkRet() {
            return fiveYearOldBenchmarkRet;
        }

        public String getSinceInceptionBenchmarkRet() {
            return sinceInceptionBenchmarkRet;
        }

        /**
         * Static nested element type for the company list. Both allocation classes use the field
         * name allocation but are separate types.
         */
        public static class CompanyWiseAssetAlloc implements Serializable {
            @SerializedName("companyName")
            @Expose
            private String companyName;

            /**
             * The allocation is a string, so summing the list needs each value parsed, with nulls
             * skipped.
             */
            @SerializedName("allocation")
            @Expose
            private String allocation;

            public String getCompanyName() {
                return companyName;
            }

            public String getAllocation() {
                return allocation;
            }
        }

        /**
         * Same shape as CompanyWiseAssetAlloc, with sectorName in place of companyName. Gson picks
         * each list's element type from the field's generic type.
         */
        public static class SectorWiseAssetAlloc implements Serializable {
            @SerializedName("sectorName")
            @Expose
            private String sectorName;

            @SerializedName("allocation")
            @Expose
            private String allocation;

            public String getSectorName() {
                return sectorName;
            }

            public String getAllocation() {
                return allocation;
            }
        }
    }
}
