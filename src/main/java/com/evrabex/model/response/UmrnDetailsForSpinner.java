/*
 * Has setters as well as getters, so callers can fill it in code as well as through Gson. Nothing
 * here checks that the three lists keep the same length. Setting one list alone can leave it out
 * of step with the other two.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One bank's mandates for the mandate spinners: the UMRNs, mandate ids and mandate codes at
 * matching positions (the codes may end with a "Create New Mandate" entry).
 */
public class UmrnDetailsForSpinner implements Serializable {
    @SerializedName("mandateCodeBse")
    @Expose
    private List<String> mandateCodeBse;

    @SerializedName("bsePartyAchMandateIdBse")
    @Expose
    private List<String> bsePartyAchMandateIdBse;

    @SerializedName("umrnResponseListBse")
    @Expose
    private List<String> umrnResponseListBse;

    @SerializedName("bankName")
    @Expose
    private String bankName;

    public List<String> getMandateCodeBse() {
        return mandateCodeBse;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getMandateCodeBse; the other two setters behave the same way.
     */
    public void setMandateCodeBse(List<String> mandateCodeBse) {
        this.mandateCodeBse = mandateCodeBse;
    }

    public List<String> getBsePartyAchMandateIdBse() {
        return bsePartyAchMandateIdBse;
    }

    public void setBsePartyAchMandateIdBse(List<String> bsePartyAchMandateIdBse) {
        this.bsePartyAchMandateIdBse = bsePartyAchMandateIdBse;
    }

    public List<String> getUmrnResponseListBse() {
        return umrnResponseListBse;
    }

    public void setUmrnResponseListBse(List<String> umrnResponseListBse) {
        this.umrnResponseListBse = umrnResponseListBse;
    }

    /**
     * bankName can be set but has no getter here, so it is read back only through serialization.
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
