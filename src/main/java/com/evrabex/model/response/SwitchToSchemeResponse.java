/*
 * Gson reads a status, a reason code and a nested object under responseObject whose only field is
 * the inserted record id.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server answer to an NSE switch, with the id of the record created.
 */
public class SwitchToSchemeResponse implements Serializable {
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("responseObject")
    @Expose
    private ResponseObject responseObject;

    public String getReasonCode() {
        return reasonCode;
    }

    public String getStatus() {
        return status;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public static class ResponseObject implements Serializable {
        /**
         * A primitive int, so when the key is missing the id reads 0. The outer responseObject is
         * itself null if absent, so check it first.
         */
        @SerializedName("insertedRecordId")
        @Expose
        private int insertedRecordId;

        public int getInsertedRecordId() {
            return insertedRecordId;
        }
    }
}
