/*
 * Asks for the product codes of a switch. It sends the source productId and dividendOption, the
 * targetProductId and targetDividendOption, and the amount or the all-units flag. Every value,
 * numbers and flags included, is a String, so Gson writes them as quoted JSON strings, e.g. "100"
 * rather than 100.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body asking for the exchange product codes of a switch's source and target schemes.
 */
public class SwitchProductCodeRequest implements Serializable {
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("dividendOption")
    @Expose
    private String dividendOption;

    /**
     * Carries the all-units choice as text; this class does not fix which values the server
     * expects.
     */
    @SerializedName("isAllUnits")
    @Expose
    private String isAllUnits;

    @SerializedName("productId")
    @Expose
    private String productId;

    @SerializedName("targetDividendOption")
    @Expose
    private String targetDividendOption;

    @SerializedName("targetProductId")
    @Expose
    private String targetProductId;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDividendOption(String dividendOption) {
        this.dividendOption = dividendOption;
    }

    public void setIsAllUnits(String isAllUnits) {
        this.isAllUnits = isAllUnits;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTargetDividendOption(String targetDividendOption) {
        this.targetDividendOption = targetDividendOption;
    }

    public void setTargetProductId(String targetProductId) {
        this.targetProductId = targetProductId;
    }
}
