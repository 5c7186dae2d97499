/*
 * Built with the default constructor and filled field by field through setters, then serialized by
 * Gson as the body of a scheme-code lookup. There are no getters, so the values are read only by
 * serialization.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body that asks for the exchange scheme code of a product for the given amount, dividend
 * option, folio type and purchase type.
 */
public class GetSchemeName implements Serializable {
    /**
     * Every field is a String and starts as null. Under Gson's default settings any setter that is
     * not called leaves its key out of the JSON, so the call site decides which of the seven keys
     * are sent.
     */
    @SerializedName("amcId")
    @Expose
    private String amcId;

    /**
     * Sent as a JSON string, for example setAmount("1000") gives "amount":"1000".
     */
    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("dividendOption")
    @Expose
    private String dividendOption;

    @SerializedName("folioType")
    @Expose
    private String folioType;

    @SerializedName("investmentType")
    @Expose
    private String investmentType;

    @SerializedName("productId")
    @Expose
    private String productId;

    @SerializedName("purchaseType")
    @Expose
    private String purchaseType;

    public void setAmcId(String amcId) {
        this.amcId = amcId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDividendOption(String dividendOption) {
        this.dividendOption = dividendOption;
    }

    public void setFolioType(String folioType) {
        this.folioType = folioType;
    }

    public void setInvestmentType(String investmentType) {
        this.investmentType = investmentType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }
}
