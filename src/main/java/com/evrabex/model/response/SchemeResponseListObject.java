/*
 * Maps one scheme entry of a JSON answer onto typed fields through Gson. It is read-only: only
 * getters are declared, so values arrive solely by deserialization. Flags such as switchAllowed,
 * sipAllowed and purchaseAllowed are ints. The numeric fields mix primitive and boxed types, which
 * decides what a missing key yields.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One scheme offered for a purchase or switch: NAV, returns and what it allows.
 */
public class SchemeResponseListObject implements Serializable {
    @SerializedName("productId")
    @Expose
    private int productId;

    @SerializedName("schemeName")
    @Expose
    private String schemeName;

    /**
     * nav is a boxed Double, so a missing or null nav in the JSON leaves it null, and getNav
     * callers must check before unboxing. threeYearsReturns below is a primitive and falls back to
     * 0.0 instead.
     */
    @SerializedName("nav")
    @Expose
    private Double nav;

    @SerializedName("navDate")
    @Expose
    private String navDate;

    @SerializedName("threeYearsReturns")
    @Expose
    private double threeYearsReturns;

    /**
     * A primitive int, so a missing switchAllowed key reads 0 and cannot be told apart from an
     * explicit 0; the same holds for sipAllowed and purchaseAllowed.
     */
    @SerializedName("switchAllowed")
    @Expose
    private int switchAllowed;

    @SerializedName("sipDates")
    @Expose
    private String sipDates;

    @SerializedName("sipFrequency")
    @Expose
    private String sipFrequency;

    @SerializedName("sipAllowed")
    @Expose
    private int sipAllowed;

    @SerializedName("purchaseAllowed")
    @Expose
    private int purchaseAllowed;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("buId")
    @Expose
    private String buId;

    @SerializedName("amcId")
    @Expose
    private String amcId;

    public int getProductId() {
        return productId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public Double getNav() {
        return nav;
    }

    public String getNavDate() {
        return navDate;
    }

    public double getThreeYearsReturns() {
        return threeYearsReturns;
    }

    public int getSwitchAllowed() {
        return switchAllowed;
    }

    public String getSipDates() {
        return sipDates;
    }

    public String getSipFrequency() {
        return sipFrequency;
    }

    public int getSipAllowed() {
        return sipAllowed;
    }

    public int getPurchaseAllowed() {
        return purchaseAllowed;
    }

    public String getCategory() {
        return category;
    }

    public String getBuId() {
        return buId;
    }

    public String getAmcId() {
        return amcId;
    }
}
