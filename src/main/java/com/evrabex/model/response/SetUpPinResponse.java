/*
 * Gson fills status, responseObject and reasonCode from the answer to a PIN set-up call; the class
 * exposes only getters.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server answer to setting the PIN; responseObject is 1 when it was set.
 */
public class SetUpPinResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * A primitive int, so a missing responseObject reads 0, not null.
     */
    @SerializedName("responseObject")
    @Expose
    private int responseObject;

    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;

    public String getStatus() {
        return status;
    }

    public int getResponseObject() {
        return responseObject;
    }

    public String getReasonCode() {
        return reasonCode;
    }
}
