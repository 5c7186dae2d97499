/*
 * Gson fills one record per family member with identity fields, overall totals and four groups of
 * per-class figures, each group holding current value, invested value, loss or gain and current
 * percentage. Money amounts and percentages are kept as text exactly as received, so code that
 * adds or compares them must parse them first. Only getters exist, so the values change only
 * through deserialization.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One family member's portfolio totals: values, gains and XIRR overall and per asset class (cash,
 * gold, equity, debt).
 */
public class FamilyMemberPortfolioDatum implements Serializable {
    /**
     * Overall loss or gain, paired with lossGainPercentage further down; both are text.
     */
    @SerializedName("lossGain")
    @Expose
    private String lossGain;

    @SerializedName("currentValue")
    @Expose
    private String currentValue;

    /**
     * Boxed, so a missing contactId reads back as null, whereas the int partyId below reads back
     * as 0 and cannot tell an absent value from a real zero.
     */
    @SerializedName("contactId")
    @Expose
    private Integer contactId;

    @SerializedName("partyId")
    @Expose
    private int partyId;

    /**
     * The name parts are kept apart, so joining them for display is left to callers, and either
     * part may be null.
     */
    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    @SerializedName("investedValue")
    @Expose
    private String investedValue;

    /**
     * The only numeric figure besides the ids: a Double, null when absent, so unboxing it into a
     * double without a check throws NullPointerException.
     */
    @SerializedName("totalfamilyXIRR")
    @Expose
    private Double totalfamilyXIRR;

    /**
     * Dividend figures, held as text like the other amounts.
     */
    @SerializedName("divEarned")
    @Expose
    private String divEarned;

    @SerializedName("divCost")
    @Expose
    private String divCost;

    @SerializedName("lossGainPercentage")
    @Expose
    private String lossGainPercentage;

    /**
     * Cash group; the gold, equity and debt groups below repeat the same four-field shape, so
     * adding another class means four fields and four getters in the same pattern.
     */
    @SerializedName("currentCashValue")
    @Expose
    private String currentCashValue;

    @SerializedName("investCashValue")
    @Expose
    private String investCashValue;

    @SerializedName("cashlossGain")
    @Expose
    private String cashlossGain;

    @SerializedName("currentCashPercentage")
    @Expose
    private String currentCashPercentage;

    @SerializedName("currentGoldValue")
    @Expose
    private String currentGoldValue;

    @SerializedName("investGoldValue")
    @Expose
    private String investGoldValue;

    @SerializedName("goldlossGain")
    @Expose
    private String goldlossGain;

    @SerializedName("currentGoldPercentage")
    @Expose
    private String currentGoldPercentage;

    @SerializedName("currentEquityValue")
    @Expose
    private String currentEquityValue;

    @SerializedName("investEquityValue")
    @Expose
    private String investEquityValue;

    @SerializedName("equitylossGain")
    @Expose
    private String equitylossGain;

    @SerializedName("currentEquityPercentage")
    @Expose
    private String currentEquityPercentage;

    @SerializedName("currentDebtValue")
    @Expose
    private String currentDebtValue;

    @SerializedName("investDebtValue")
    @Expose
    private String investDebtValue;

    @SerializedName("debtlossGain")
    @Expose
    private String debtlossGain;

    @SerializedName("currentDebtPercentage")
    @Expose
    private String currentDebtPercentage;

    public String getLossGain() {
        return lossGain;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    public Integer getContactId() {
        return contactId;
    }

    public int getPartyId() {
        return partyId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getInvestedValue() {
        return investedValue;
    }

    public Double getTotalfamilyXIRR() {
        return totalfamilyXIRR;
    }

    public String getDivEarned() {
        return divEarned;
    }

    public String getDivCost() {
        return divCost;
    }

    public String getLossGainPercentage() {
        return lossGainPercentage;
    }

    public String getCurrentCashValue() {
        return currentCashValue;
    }

    public String getInvestCashValue() {
        return investCashValue;
    }

    public String getCashlossGain() {
        return cashlossGain;
    }

    public String getCurrentCashPercentage() {
        return currentCashPercentage;
    }

    public String getCurrentGoldValue() {
        return currentGoldValue;
    }

    public String getInvestGoldValue() {
        return investGoldValue;
    }

    public String getGoldlossGain() {
        return goldlossGain;
    }

    public String getCurrentGoldPercentage() {
        return currentGoldPercentage;
    }

    public String getCurrentEquityValue() {
        return currentEquityValue;
    }

    public String getInvestEquityValue() {
        return investEquityValue;
    }

    public String getEquitylossGain() {
        return equitylossGain;
    }

    public String getCurrentEquityPercentage() {
        return currentEquityPercentage;
    }

    public String getCurrentDebtValue() {
        return currentDebtValue;
    }

    public String getInvestDebtValue() {
        return investDebtValue;
    }

    public String getDebtlossGain() {
        return debtlossGain;
    }

    public String getCurrentDebtPercentage() {
        return currentDebtPercentage;
    }
}
