/*
 * Reads the answer to deleting an act-now transaction and keeps only the status string, which is
 * null if the server omits the key.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server answer to deleting an act-now transaction.
 */
public class ActNowDeleteResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
