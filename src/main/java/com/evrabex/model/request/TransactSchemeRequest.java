package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for the schemes of an AMC that a party can transact in.
 */
public class TransactSchemeRequest implements Serializable {
    @SerializedName("partyId")
    @Expose
    private String partyId;

    @SerializedName("amcCode")
    @Expose
    private String amcCode;

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setAmcCode(String amcCode) {
        this.amcCode = amcCode;
    }
}
