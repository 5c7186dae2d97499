/*
 * Gson model of a portfolio reply: a status string and a list of PortfolioResponseListObject
 * entries, each holding one client's totals.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The portfolio answer: the client's totals with each family member's.
 */
public class PortFolioResponse implements Serializable {
    /**
     * Null, not empty, when the JSON leaves this key out.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<PortfolioResponseListObject> responseListObject;

    @SerializedName("status")
    @Expose
    private String status;

    public List<PortfolioResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public String getStatus() {
        return status;
    }
}
