/*
 * Gson reads a status and a list of report rows, each with a debit date, amount and target scheme
 * as text and a sync time as a long; both types expose only getters.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The SIP/STP report entries.
 */
public class SipStpRptResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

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
        @SerializedName("debitDate")
        @Expose
        private String debitDate;

        /**
         * The key is all lower case, sipamount, and must match the JSON exactly for Gson to fill
         * the field.
         */
        @SerializedName("sipamount")
        @Expose
        private String sipamount;

        @SerializedName("targetScheme")
        @Expose
        private String targetScheme;

        /**
         * A primitive long, so a row without lastSyncDateTime reads 0 rather than null.
         */
        @SerializedName("lastSyncDateTime")
        @Expose
        private long lastSyncDateTime;

        public String getDebitDate() {
            return debitDate;
        }

        public String getSipamount() {
            return sipamount;
        }

        public String getTargetScheme() {
            return targetScheme;
        }

        public long getLastSyncDateTime() {
            return lastSyncDateTime;
        }
    }
}
