/*
 * The outer class declares no fields, so scheme rows are parsed directly as the nested
 * ResponseListObject, which holds current and allocated amounts, the allocated share and the
 * scheme's id and name.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Holder of the schemes mapped to a goal.
 */
public class GoalFolioResponse implements Serializable {
    public static class ResponseListObject implements Serializable {
        /**
         * BigDecimal keeps the amounts exactly as sent, unlike the float share below; both amounts
         * are null when absent.
         */
        @SerializedName("currentValue")
        @Expose
        private BigDecimal currentValue;

        @SerializedName("amountAllocated")
        @Expose
        private BigDecimal amountAllocated;

        /**
         * A float, so it reads as 0.0 when the key is missing.
         */
        @SerializedName("allocatedPercentage")
        @Expose
        private float allocatedPercentage;

        @SerializedName("productId")
        @Expose
        private int productId;

        @SerializedName("productName")
        @Expose
        private String productName;

        public BigDecimal getCurrentValue() {
            return currentValue;
        }

        public BigDecimal getAmountAllocated() {
            return amountAllocated;
        }

        public float getAllocatedPercentage() {
            return allocatedPercentage;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }
    }
}
