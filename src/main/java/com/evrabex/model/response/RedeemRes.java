/*
 * Gson model of a redemption reply: a status string and a reason code, each null when the server
 * leaves its key out.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server answer to a redemption from the holdings list.
 */
public class RedeemRes implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;

    public String getStatus() {
        return status;
    }

    public String getReasonCode() {
        return reasonCode;
    }
}
