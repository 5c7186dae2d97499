/*
 * Gson model of the reply to counting a view: a status string and a responseObject that arrives as
 * a plain string, both null if their keys are missing.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server answer to counting a view of a knowledge item.
 */
public class RaiseInsightCount implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("responseObject")
    @Expose
    private String responseObject;

    public String getStatus() {
        return status;
    }

    public String getResponseObject() {
        return responseObject;
    }
}
