/*
 * Models one holding's transaction history as Gson parses it: a status and reason code wrap a list
 * whose entries each describe a single transaction. Amounts and dates arrive as text, while NAV,
 * units and the sync time are numbers, so each field is handled according to its type.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The transactions of one holding: date, type, amount, units and NAV, with the time of the last
 * sync.
 */
public class AssetTransListRes implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObject> responseListObject;

    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;

    public String getStatus() {
        return status;
    }

    public List<ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public static class ResponseListObject implements Serializable {
        /**
         * Double wrapper rather than double, so a missing or null NAV stays null and unboxing it
         * throws NullPointerException.
         */
        @SerializedName("txnPriceNAV")
        @Expose
        private Double txnPriceNAV;

        @SerializedName("txnDate")
        @Expose
        private String txnDate;

        /**
         * Kept as text, unlike the numeric NAV and units, so any arithmetic needs parsing first.
         */
        @SerializedName("txnAmount")
        @Expose
        private String txnAmount;

        @SerializedName("txnType")
        @Expose
        private String txnType;

        @SerializedName("txnUnitsQty")
        @Expose
        private Double txnUnitsQty;

        /**
         * Held as a Long number, unlike the txnDate text, and null when the key is absent.
         */
        @SerializedName("lastSyncDateTime_Date")
        @Expose
        private Long lastSyncDateTime_Date;

        public Double getTxnPriceNAV() {
            return txnPriceNAV;
        }

        public String getTxnDate() {
            return txnDate;
        }

        public String getTxnAmount() {
            return txnAmount;
        }

        public String getTxnType() {
            return txnType;
        }

        public Double getTxnUnitsQty() {
            return txnUnitsQty;
        }

        public Long getLastSyncDateTime_Date() {
            return lastSyncDateTime_Date;
        }
    }
}
