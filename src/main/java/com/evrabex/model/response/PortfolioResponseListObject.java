/*
 * Gson model of one client's portfolio totals: invested and current values, gain and dividends
 * overall, the same figures split over cash, gold, equity and debt, XIRR figures, and a list of
 * family members' data. Amounts and percentages arrive as Strings, XIRR as Double, ids as int or
 * Integer and the sync time as Long, so callers must parse the strings themselves. Every getter
 * returns its parsed field as it is, and the class derives no values.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The client's portfolio totals: values, gains and XIRR overall and per asset class, with the
 * family members' totals.
 */
public class PortfolioResponseListObject implements Serializable {
    /**
     * Null if the reply has no family key. An empty JSON array gives an empty list instead.
     */
    @SerializedName("familyMemberPortfolioData")
    @Expose
    private List<FamilyMemberPortfolioDatum> familyMemberPortfolioData;

    @SerializedName("lossGain")
    @Expose
    private String lossGain;

    @SerializedName("currentValue")
    @Expose
    private String currentValue;

    /**
     * Boxed, so an absent key leaves null, while partyId below is a primitive and falls back to 0.
     * Unboxing contactId while it is null throws NullPointerException.
     */
    @SerializedName("contactId")
    @Expose
    private Integer contactId;

    /**
     * A primitive, so a missing or JSON-null partyId reads as 0, which cannot be told apart from a
     * real 0.
     */
    @SerializedName("partyId")
    @Expose
    private int partyId;

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    /**
     * Money values are strings exactly as the server sends them. Check for null, then convert with
     * BigDecimal or Double.parseDouble before doing any sums.
     */
    @SerializedName("investedValue")
    @Expose
    private String investedValue;

    /**
     * Two XIRR totals sit side by side here, both plain Doubles that may be null. Which one a
     * screen shows is decided by the caller.
     */
    @SerializedName("totalClientXIRR")
    @Expose
    private Double totalClientXIRR;

    @SerializedName("totalXIRR")
    @Expose
    private Double totalXIRR;

    @SerializedName("lossGainPercentage")
    @Expose
    private String lossGainPercentage;

    @SerializedName("divEarned")
    @Expose
    private String divEarned;

    @SerializedName("divCost")
    @Expose
    private String divCost;

    /**
     * The asset-class blocks that follow (current value, invested value, gain, current percentage,
     * XIRR) each repeat the order cash, gold, equity, debt. A new asset class needs a field in
     * every block.
     */
    @SerializedName("currentCashValue")
    @Expose
    private String currentCashValue;

    @SerializedName("currentGoldValue")
    @Expose
    private String currentGoldValue;

    @SerializedName("currentEquityValue")
    @Expose
    private String currentEquityValue;

    @SerializedName("currentDebtValue")
    @Expose
    private String currentDebtValue;

    @SerializedName("investCashValue")
    @Expose
    private String investCashValue;

    @SerializedName("investGoldValue")
    @Expose
    private String investGoldValue;

    @SerializedName("investEquityValue")
    @Expose
    private String investEquityValue;

    @SerializedName("investDebtValue")
    @Expose
    private String investDebtValue;

    @SerializedName("cashlossGain")
    @Expose
    private String cashlossGain;

    @SerializedName("goldlossGain")
    @Expose
    private String goldlossGain;

    @SerializedName("equitylossGain")
    @Expose
    private String equitylossGain;

    @SerializedName("debtlossGain")
    @Expose
    private String debtlossGain;

    /**
     * Percentages are strings as well, and nothing here checks that the four of them add up to
     * 100.
     */
    @SerializedName("currentCashPercentage")
    @Expose
    private String currentCashPercentage;

    @SerializedName("currentGoldPercentage")
    @Expose
    private String currentGoldPercentage;

    @SerializedName("currentEquityPercentage")
    @Expose
    private String currentEquityPercentage;

    @SerializedName("currentDebtPercentage")
    @Expose
    private String currentDebtPercentage;

    /**
     * Per-class XIRR uses Double, so a class with no value can be null rather than 0.0. Check for
     * null before unboxing.
     */
    @SerializedName("totalCashXIRR")
    @Expose
    private Double totalCashXIRR;

    @SerializedName("totalGoldXIRR")
    @Expose
    private Double totalGoldXIRR;

    @SerializedName("totalEquityXIRR")
    @Expose
    private Double totalEquityXIRR;

    @SerializedName("totalDebtXIRR")
    @Expose
    private Double totalDebtXIRR;

    /**
     * A Long read straight from a JSON number, with no unit or time zone set here. Null means the
     * key was missing.
     */
    @SerializedName("lastSyncDateTime_Date")
    @Expose
    private Long lastSyncDateTime_Date;

    public List<FamilyMemberPortfolioDatum> getFamilyMemberPortfolioData() {
        return familyMemberPortfolioData;
    }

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

    public Double getTotalClientXIRR() {
        return totalClientXIRR;
    }

    public Double getTotalXIRR() {
        return totalXIRR;
    }

    public String getLossGainPercentage() {
        return lossGainPercentage;
    }

    public String getDivEarned() {
        return divEarned;
    }

    public String getDivCost() {
        return divCost;
    }

    public String getCurrentCashValue() {
        return currentCashValue;
    }

    public String getCurrentGoldValue() {
        return currentGoldValue;
    }

    public String getCurrentEquityValue() {
        return currentEquityValue;
    }

    public String getCurrentDebtValue() {
        return currentDebtValue;
    }

    public String getInvestCashValue() {
        return investCashValue;
    }

    public String getInvestGoldValue() {
        return investGoldValue;
    }

    public String getInvestEquityValue() {
        return investEquityValue;
    }

    public String getInvestDebtValue() {
        return investDebtValue;
    }

    public String getCashlossGain() {
        return cashlossGain;
    }

    public String getGoldlossGain() {
        return goldlossGain;
    }

    public String getEquitylossGain() {
        return equitylossGain;
    }

    public String getDebtlossGain() {
        return debtlossGain;
    }

    public String getCurrentCashPercentage() {
        return currentCashPercentage;
    }

    public String getCurrentGoldPercentage() {
        return currentGoldPercentage;
    }

    public String getCurrentEquityPercentage() {
        return currentEquityPercentage;
    }

    public String getCurrentDebtPercentage() {
        return currentDebtPercentage;
    }

    public Double getTotalCashXIRR() {
        return totalCashXIRR;
    }

    public Double getTotalGoldXIRR() {
        return totalGoldXIRR;
    }

    public Double getTotalEquityXIRR() {
        return totalEquityXIRR;
    }

    public Double getTotalDebtXIRR() {
        return totalDebtXIRR;
    }

    public Long getLastSyncDateTime_Date() {
        return lastSyncDateTime_Date;
    }
}
