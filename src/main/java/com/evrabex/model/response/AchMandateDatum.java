/*
 * Reads one ACH mandate entry from JSON and keeps only its umrnNo; Gson ignores any other keys in
 * that entry.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One ACH mandate registered for an IIN.
 */
public class AchMandateDatum implements Serializable {
    @SerializedName("umrnNo")
    @Expose
    private String umrnNo;

    public String getUmrnNo() {
        return umrnNo;
    }
}
