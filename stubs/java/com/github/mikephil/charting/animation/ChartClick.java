package com.github.mikephil.charting.animation;

import java.io.Serializable;

/**
 * What a tapped portfolio slice or family row stands for, passed to the asset list as the "Data"
 * extra: whose portfolio ("My" or "Family"), which part of it ("Center", "Cash", "Gold",
 * "Equity", "Debt" or ""), the party and contact, and the value texts to show. checkLostGain is
 * true for a gain (or zero) and false for a loss, since the returns value is kept unsigned.
 */
public class ChartClick implements Serializable {
    private static final long serialVersionUID = 1L;

    private String strIntent;
    private String strIntentFor;
    private String strCurrentValue;
    private String strPieChartCurrentValue;
    private String strInvestedValue;
    private String strReturnsValue;
    private String strReturnsPercentageValue;
    private boolean checkLostGain;
    private int partId;
    private int contactId;
    private String contactName;

    public String getStrIntent() {
        return strIntent;
    }

    public void setStrIntent(String strIntent) {
        this.strIntent = strIntent;
    }

    public String getStrIntentFor() {
        return strIntentFor;
    }

    public void setStrIntentFor(String strIntentFor) {
        this.strIntentFor = strIntentFor;
    }

    public String getStrCurrentValue() {
        return strCurrentValue;
    }

    public void setStrCurrentValue(String strCurrentValue) {
        this.strCurrentValue = strCurrentValue;
    }

    public String getStrPieChartCurrentValue() {
        return strPieChartCurrentValue;
    }

    public void setStrPieChartCurrentValue(String strPieChartCurrentValue) {
        this.strPieChartCurrentValue = strPieChartCurrentValue;
    }

    public String getStrInvestedValue() {
        return strInvestedValue;
    }

    public void setStrInvestedValue(String strInvestedValue) {
        this.strInvestedValue = strInvestedValue;
    }

    public String getStrReturnsValue() {
        return strReturnsValue;
    }

    public void setStrReturnsValue(String strReturnsValue) {
        this.strReturnsValue = strReturnsValue;
    }

    public String getStrReturnsPercentageValue() {
        return strReturnsPercentageValue;
    }

    public void setStrReturnsPercentageValue(String strReturnsPercentageValue) {
        this.strReturnsPercentageValue = strReturnsPercentageValue;
    }

    public boolean isCheckLostGain() {
        return checkLostGain;
    }

    public void setCheckLostGain(boolean checkLostGain) {
        this.checkLostGain = checkLostGain;
    }

    public int getPartId() {
        return partId;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
