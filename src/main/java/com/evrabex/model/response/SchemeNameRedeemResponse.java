/*
 * Holds the five values sent when asking for a scheme's code for a redemption. Callers fill it
 * through the setters, and Gson writes each field under the key named in its annotation. Only
 * folioType has a getter, so the other four values can be read back only through serialization or
 * reflection.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body asking for a scheme's exchange code for a redemption.
 */
public class SchemeNameRedeemResponse implements Serializable {
    @SerializedName("folioType")
    @Expose
    private String folioType;

    @SerializedName("amount")
    @Expose
    private String amount;

    /**
     * isAllUnits is text, not a boolean, so whatever string the caller sets is sent unchanged.
     */
    @SerializedName("isAllUnits")
    @Expose
    private String isAllUnits;

    @SerializedName("dividendOption")
    @Expose
    private String dividendOption;

    @SerializedName("productId")
    @Expose
    private String productId;

    public String getFolioType() {
        return folioType;
    }

    public void setFolioType(String folioType) {
        this.folioType = folioType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setIsAllUnits(String isAllUnits) {
        this.isAllUnits = isAllUnits;
    }

    public void setDividendOption(String dividendOption) {
        this.dividendOption = dividendOption;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
