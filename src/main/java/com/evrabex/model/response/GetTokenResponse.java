/*
 * Gson fills three text fields, status, responseObject and reasonCode. With no setters, a received
 * token cannot be altered on this object, and each field is null when its key is absent.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server answer with the session token in responseObject.
 */
public class GetTokenResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("responseObject")
    @Expose
    private String responseObject;

    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;

    public String getStatus() {
        return status;
    }

    public String getResponseObject() {
        return responseObject;
    }

    public String getReasonCode() {
        return reasonCode;
    }
}
