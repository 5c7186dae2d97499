/*
 * Holds one bank account entry parsed by Gson and read only through getters. Two name and number
 * pairs sit side by side, bankName/accountNo and bankName1/accountNo1, each filled from its own
 * JSON key, so a reply may fill either pair and leave the other null.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One bank account registered for an IIN.
 */
public class BankData implements Serializable {
    /**
     * Integer wrapper, null when absent; unboxing it then throws.
     */
    @SerializedName("partyFinancialAccountId")
    @Expose
    private Integer partyFinancialAccountId;

    @SerializedName("bankName1")
    @Expose
    private String bankName1;

    @SerializedName("accountNo1")
    @Expose
    private String accountNo1;

    @SerializedName("accountNo")
    @Expose
    private String accountNo;

    @SerializedName("bankName")
    @Expose
    private String bankName;

    @SerializedName("branchAddress")
    @Expose
    private String branchAddress;

    public Integer getPartyFinancialAccountId() {
        return partyFinancialAccountId;
    }

    public String getBankName1() {
        return bankName1;
    }

    public String getAccountNo1() {
        return accountNo1;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchAddress() {
        return branchAddress;
    }
}
