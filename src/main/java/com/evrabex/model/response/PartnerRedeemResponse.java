/*
 * Holds the server reply to a redemption request: a status, a reason code and a nested object
 * carrying the id of the inserted record. Gson fills all of it from JSON.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server answer to an NSE redemption, with the id of the record created.
 */
public class PartnerRedeemResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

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

    public static class ResponseObject implements Serializable {
        /**
         * insertedRecordId is an int, so a reply without the key reads as 0. A null responseObject
         * must be checked before this getter is called.
         */
        @SerializedName("insertedRecordId")
        @Expose
        private int insertedRecordId;

        public int getInsertedRecordId() {
            return insertedRecordId;
        }
    }
}
