/*
 * Gson model of one bank account for a mandate. Fields are bound to the keys in their annotations
 * and set one at a time; nothing here validates the codes, the account number or the type.
 */
package com.evrabex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The bank account chosen for a new mandate: bank name, account number and type, IFSC/NEFT code and
 * MICR code, copied from the client's UCC bank details.
 */
public class MandateBankDetailsModel implements Serializable {
    @SerializedName("ifscOrNeftCode")
    @Expose
    private String ifscOrNeftCode;

    /**
     * Held as a String, which keeps any leading zeros that a numeric type would drop.
     */
    @SerializedName("accNumber")
    @Expose
    private String accNumber;

    /**
     * Free text as set by the caller or the JSON; nothing restricts it to known account types.
     */
    @SerializedName("accountType")
    @Expose
    private String accountType;

    /**
     * Kept as text like the IFSC/NEFT code, so its digits are not parsed or checked.
     */
    @SerializedName("micrCode")
    @Expose
    private String micrCode;

    @SerializedName("bankName")
    @Expose
    private String bankName;

    public String getIfscOrNeftCode() {
        return ifscOrNeftCode;
    }

    public void setIfscOrNeftCode(String ifscOrNeftCode) {
        this.ifscOrNeftCode = ifscOrNeftCode;
    }

    public String getAccNumber() {
        return accNumber;
    }

    public void setAccNumber(String accNumber) {
        this.accNumber = accNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getMicrCode() {
        return micrCode;
    }

    public void setMicrCode(String micrCode) {
        this.micrCode = micrCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
