/*
 * Carries an NSE switch as JSON, set once through the single all-argument constructor since the
 * class has no setters. Numeric ids and flags are typed Integer, so Gson writes them as JSON
 * numbers. iin, arn, euin, folioNo, amount and noOfUnits stay strings.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for a switch through NSE: the client's ids and IIN, ARN/EUIN, the source product,
 * folio and amount, units or all units, the target product, the dividend choices and the bank
 * account.
 */
public class SwitchToSchemeRequest implements Serializable {
    @SerializedName("iin")
    @Expose
    private String iin;

    @SerializedName("contactId")
    @Expose
    private Integer contactId;

    @SerializedName("partyId")
    @Expose
    private Integer partyId;

    @SerializedName("executionOnly")
    @Expose
    private Integer executionOnly;

    @SerializedName("arn")
    @Expose
    private String arn;

    @SerializedName("euin")
    @Expose
    private String euin;

    @SerializedName("productId")
    @Expose
    private Integer productId;

    @SerializedName("noOfUnits")
    @Expose
    private String noOfUnits;

    @SerializedName("folioNo")
    @Expose
    private String folioNo;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("isAllUnits")
    @Expose
    private Integer isAllUnits;

    @SerializedName("targetProductId")
    @Expose
    private Integer targetProductId;

    /**
     * The only primitive field, so it is always written, as 0 if the caller passes 0. A null
     * Integer field is left out under Gson's default settings.
     */
    @SerializedName("sourceReinvest")
    @Expose
    private int sourceReinvest;

    @SerializedName("reinvest")
    @Expose
    private Integer reinvest;

    @SerializedName("statusId")
    @Expose
    private Integer statusId;

    @SerializedName("lastModifiedBy")
    @Expose
    private Integer lastModifiedBy;

    @SerializedName("partyFinancialAccountId")
    @Expose
    private Integer partyFinancialAccountId;

    /**
     * Arguments are positional and many share the type Integer, so passing productId and
     * targetProductId in swapped order compiles and switches the wrong way. The sourceReinvest
     * parameter is an int, so a caller holding a null Integer for it gets a NullPointerException
     * on unboxing.
     */
    public SwitchToSchemeRequest(String iin, Integer contactId, Integer partyId, Integer executionOnly, String arn, String euin, Integer productId, String noOfUnits, String folioNo, String amount, Integer isAllUnits, Integer targetProductId, int sourceReinvest, Integer reinvest, Integer statusId, Integer lastModifiedBy, Integer partyFinancialAccountId) {
        this.iin = iin;
        this.contactId = contactId;
        this.partyId = partyId;
        this.executionOnly = executionOnly;
        this.arn = arn;
        this.euin = euin;
        this.productId = productId;
        this.noOfUnits = noOfUnits;
        this.folioNo = folioNo;
        this.amount = amount;
        this.isAllUnits = isAllUnits;
        this.targetProductId = targetProductId;
        this.sourceReinvest = sourceReinvest;
        this.reinvest = reinvest;
        this.statusId = statusId;
        this.lastModifiedBy = lastModifiedBy;
        this.partyFinancialAccountId = partyFinancialAccountId;
    }
}
