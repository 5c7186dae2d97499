/*
 * Holds one NSE redemption for Gson serialization, set once through the constructor with no
 * accessors. amount, isAllUnits and reinvest are numeric and the rest are Strings, so the JSON
 * mixes quoted and bare values.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for a redemption through NSE: the client's ids and IIN, ARN/EUIN, folio and product,
 * an amount, units or all units, the bank account and the dividend choice (reinvest 1, payout 0).
 */
public class PartnerRedeem implements Serializable {
    @SerializedName("iin")
    @Expose
    private String iin;

    @SerializedName("contactId")
    @Expose
    private String contactId;

    @SerializedName("partyId")
    @Expose
    private String partyId;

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
     * As a boxed Integer only whole amounts fit, and 1500 is sent as "amount":1500. A null amount
     * is accepted and, with Gson's default settings, omitted.
     */
    @SerializedName("amount")
    @Expose
    private Integer amount;

    /**
     * noOfUnits is a String, so a fractional unit count keeps whatever digits the caller passes,
     * unlike amount.
     */
    @SerializedName("noOfUnits")
    @Expose
    private String noOfUnits;

    /**
     * As a primitive int it is always written as a JSON number and never left out, even when an
     * amount or unit count is also given. The same holds for reinvest.
     */
    @SerializedName("isAllUnits")
    @Expose
    private int isAllUnits;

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
    private int reinvest;

    /**
     * Takes fifteen positional parameters. amount (ninth) is an Integer and isAllUnits and
     * reinvest are ints, while several Strings sit side by side around them, so keep this exact
     * order.
     */
    public PartnerRedeem(String iin, String contactId, String partyId, String executionOnly, String arn, String euin, String folioNo, String productId, Integer amount, String noOfUnits, int isAllUnits, String statusId, String lastModifiedBy, String partyFinancialAccountId, int reinvest) {
        this.iin = iin;
        this.contactId = contactId;
        this.partyId = partyId;
        this.executionOnly = executionOnly;
        this.arn = arn;
        this.euin = euin;
        this.folioNo = folioNo;
        this.productId = productId;
        this.amount = amount;
        this.noOfUnits = noOfUnits;
        this.isAllUnits = isAllUnits;
        this.statusId = statusId;
        this.lastModifiedBy = lastModifiedBy;
        this.partyFinancialAccountId = partyFinancialAccountId;
        this.reinvest = reinvest;
    }
}
