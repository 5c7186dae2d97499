/*
 * Builds the JSON body for a switch started from holdings, which Gson writes under each field's
 * @SerializedName key. Its keys overlap SwitchToSchemeRequest, but it stores every value as a
 * String and is filled through setters, so callers convert ids, flags and amounts to text
 * themselves. Unset fields stay null and, with Gson's default settings, are left out of the JSON.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for a switch from the holdings list.
 */
public class SwitchReq implements Serializable {
    @SerializedName("iin")
    @Expose
    private String iin;

    @SerializedName("contactId")
    @Expose
    private String contactId;

    @SerializedName("partyId")
    @Expose
    private String partyId;

    /**
     * Stored as text, so a flag goes out quoted, e.g. "1", not as the number 1 that
     * SwitchToSchemeRequest sends for the same key.
     */
    @SerializedName("executionOnly")
    @Expose
    private String executionOnly;

    @SerializedName("arn")
    @Expose
    private String arn;

    @SerializedName("euin")
    @Expose
    private String euin;

    @SerializedName("folioNo")
    @Expose
    private String folioNo;

    @SerializedName("productId")
    @Expose
    private String productId;

    /**
     * amount, noOfUnits and isAllUnits describe how much to switch. Nothing here checks that they
     * agree, so a caller can set both an amount and a unit count.
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("noOfUnits")
    @Expose
    private String noOfUnits;

    @SerializedName("isAllUnits")
    @Expose
    private String isAllUnits;

    @SerializedName("statusId")
    @Expose
    private String statusId;

    @SerializedName("lastModifiedBy")
    @Expose
    private String lastModifiedBy;

    @SerializedName("partyFinancialAccountId")
    @Expose
    private String partyFinancialAccountId;

    @SerializedName("reinvest")
    @Expose
    private String reinvest;

    /**
     * The destination scheme, while productId above is the source; swapping the two setters
     * reverses the switch without any error.
     */
    @SerializedName("targetProductId")
    @Expose
    private String targetProductId;

    public void setIin(String iin) {
        this.iin = iin;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setExecutionOnly(String executionOnly) {
        this.executionOnly = executionOnly;
    }

    public void setArn(String arn) {
        this.arn = arn;
    }

    public void setEuin(String euin) {
        this.euin = euin;
    }

    public void setFolioNo(String folioNo) {
        this.folioNo = folioNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setNoOfUnits(String noOfUnits) {
        this.noOfUnits = noOfUnits;
    }

    public void setIsAllUnits(String isAllUnits) {
        this.isAllUnits = isAllUnits;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public void setPartyFinancialAccountId(String partyFinancialAccountId) {
        this.partyFinancialAccountId = partyFinancialAccountId;
    }

    public void setReinvest(String reinvest) {
        this.reinvest = reinvest;
    }

    public void setTargetProductId(String targetProductId) {
        this.targetProductId = targetProductId;
    }
}
