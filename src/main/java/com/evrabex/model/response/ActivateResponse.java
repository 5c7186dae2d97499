/*
 * Holds the parsed registration reply. Gson fills the status, the reason code and one nested
 * object by JSON key, and the fields are read only through getters, since no setters exist.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server answer to registration: the user id and, on a test set-up, the OTP itself.
 */
public class ActivateResponse implements Serializable {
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
         * Typed Object, so Gson keeps whatever JSON type arrives. A JSON number comes back as a
         * Double, so check the type before casting.
         */
        @SerializedName("otp")
        @Expose
        private Object otp;

        @SerializedName("userId")
        @Expose
        private Integer userId;

        public Object getOtp() {
            return otp;
        }

        public Integer getUserId() {
            return userId;
        }
    }
}
