/*
 * Holds the server reply for one scheme's detail: a status string and a single nested object. That
 * object carries fund facts, the client's holding figures, and scheme and benchmark returns over
 * 1, 3 and 5 years. Gson builds it from JSON by matching each field to the key in its
 * @SerializedName, and @Expose matters only to a Gson set to exclude unmarked fields. There are no
 * setters, so the values are fixed once parsed. Both classes implement Serializable, so the parsed
 * reply can be handed on as one object graph.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The detail of one recommended scheme: NAV, the client's value and gain, strategy, rationale and
 * returns against the benchmark.
 */
public class MFCornerDetail implements Serializable {
    /**
     * This is a single object rather than a list. It is null when the key is absent or sent as
     * JSON null, so check it before calling any getter on it.
     */
    @SerializedName("responseObject")
    @Expose
    private ResponseObject responseObject;

    @SerializedName("status")
    @Expose
    private String status;

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public String getStatus() {
        return status;
    }

    public static class ResponseObject implements Serializable {
        @SerializedName("productName")
        @Expose
        private String productName;

        @SerializedName("schemeCode")
        @Expose
        private String schemeCode;

        @SerializedName("schemeOption")
        @Expose
        private String schemeOption;

        @SerializedName("fundManager")
        @Expose
        private String fundManager;

        @SerializedName("fundSize")
        @Expose
        private String fundSize;

        @SerializedName("nav")
        @Expose
        private String nav;

        @SerializedName("navAsOnDate")
        @Expose
        private String navAsOnDate;

        @SerializedName("asOnDate")
        @Expose
        private String asOnDate;

        @SerializedName("plan")
        @Expose
        private String plan;

        /**
         * The holding figures (current and invested value, gain or loss, its percentage, and
         * units) are all kept as the text that was sent. Nothing here checks that gainLoss equals
         * currentValue minus investValue, so any sum or comparison must parse the strings first.
         */
        @SerializedName("currentValue")
        @Expose
        private String currentValue;

        @SerializedName("investValue")
        @Expose
        private String investValue;

        @SerializedName("gainLoss")
        @Expose
        private String gainLoss;

        @SerializedName("gainLossPercentage")
        @Expose
        private String gainLossPercentage;

        @SerializedName("unit")
        @Expose
        private String unit;

        @SerializedName("investmentStrategy")
        @Expose
        private String investmentStrategy;

        /**
         * Text fields such as investmentStrategy and ofaRationale are passed through unchanged, so
         * whoever shows them must apply any limits on length or format.
         */
        @SerializedName("ofaRationale")
        @Expose
        private String ofaRationale;

        @SerializedName("exitLoad")
        @Expose
        private String exitLoad;

        /**
         * Returns are paired by horizon: benchMark1yrReturn sits against scheme1yrReturn, and
         * likewise for 3 and 5 years, with benchMarkName giving the benchmark's name.
         */
        @SerializedName("benchMark1yrReturn")
        @Expose
        private String benchMark1yrReturn;

        @SerializedName("benchMark3yrReturn")
        @Expose
        private String benchMark3yrReturn;

        @SerializedName("benchMark5yrReturn")
        @Expose
        private String benchMark5yrReturn;

        @SerializedName("benchMarkName")
        @Expose
        private String benchMarkName;

        /**
         * Each return is a String. A missing key yields null rather than an empty string or zero,
         * so code that formats these must handle null for any horizon.
         */
        @SerializedName("scheme1yrReturn")
        @Expose
        private String scheme1yrReturn;

        @SerializedName("scheme3yrReturn")
        @Expose
        private String scheme3yrReturn;

        @SerializedName("scheme5yrReturn")
        @Expose
        private String scheme5yrReturn;

        public String getProductName() {
            return productName;
        }

        public String getSchemeCode() {
            return schemeCode;
        }

        public String getSchemeOption() {
            return schemeOption;
        }

        public String getFundManager() {
            return fundManager;
        }

        public String getFundSize() {
            return fundSize;
        }

        public String getNav() {
            return nav;
        }

        public String getNavAsOnDate() {
            return navAsOnDate;
        }

        public String getAsOnDate() {
            return asOnDate;
        }

        public String getPlan() {
            return plan;
        }

        public String getCurrentValue() {
            return currentValue;
        }

        public String getInvestValue() {
            return investValue;
        }

        public String getGainLoss() {
            return gainLoss;
        }

        public String getGainLossPercentage() {
            return gainLossPercentage;
        }

        public String getUnit() {
            return unit;
        }

        public String getInvestmentStrategy() {
            return investmentStrategy;
        }

        public String getOfaRationale() {
            return ofaRationale;
        }

        public String getExitLoad() {
            return exitLoad;
        }

        public String getBenchMark1yrReturn() {
            return benchMark1yrReturn;
        }

        public String getBenchMark3yrReturn() {
            return benchMark3yrReturn;
        }

        public String getBenchMark5yrReturn() {
            return benchMark5yrReturn;
        }

        public String getBenchMarkName() {
            return benchMarkName;
        }

        public String getScheme1yrReturn() {
            return scheme1yrReturn;
        }

        public String getScheme3yrReturn() {
            return scheme3yrReturn;
        }

        public String getScheme5yrReturn() {
            return scheme5yrReturn;
        }
    }
}
