package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server answer to the terms call made once the user has accepted the terms.
 */
public class TermsRes implements Serializable {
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
