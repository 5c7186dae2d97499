package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server answer to a BSE redemption or switch; responseObject is the id of the record created.
 */
public class BSERedeemResponse implements Serializable {
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("responseObject")
    @Expose
    private int responseObject;

    public String getReasonCode() {
        return reasonCode;
    }

    public String getStatus() {
        return status;
    }

    public int getResponseObject() {
        return responseObject;
    }
}
