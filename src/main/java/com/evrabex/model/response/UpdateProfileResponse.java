/*
 * Gson reads a status, a reason code and a nested object under responseObject whose single field
 * is a message string.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server answer to a profile update, with its message.
 */
public class UpdateProfileResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the answer has no responseObject key, so reading the message needs a null check
     * first.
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

    public static class ResponseObject implements Serializable {
        @SerializedName("message")
        @Expose
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
