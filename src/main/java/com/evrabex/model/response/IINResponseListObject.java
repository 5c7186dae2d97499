/*
 * Gson fills the IIN text, the owner's ids, the investor name, jh1Name, jh2Name and a guardian
 * name, and two nested lists of bank records and mandate records. Every field is read-only and set
 * only by deserialization.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One IIN of the client or a family member, with its holders, bank accounts and mandates.
 */
public class IINResponseListObject implements Serializable {
    @SerializedName("iin")
    @Expose
    private String iin;

    /**
     * contactId and partyIINId are boxed Integers, so each is null rather than 0 when absent and
     * must be checked before unboxing.
     */
    @SerializedName("contactId")
    @Expose
    private Integer contactId;

    /**
     * Either list is null when its key is absent and empty when an empty array is sent, so iterate
     * only after a null check.
     */
    @SerializedName("bankDatas")
    @Expose
    private List<BankData> bankDatas;

    @SerializedName("partyIINId")
    @Expose
    private Integer partyIINId;

    @SerializedName("achMandateData")
    @Expose
    private List<AchMandateDatum> achMandateData;

    @SerializedName("investorName")
    @Expose
    private String investorName;

    @SerializedName("jh1Name")
    @Expose
    private String jh1Name;

    @SerializedName("jh2Name")
    @Expose
    private String jh2Name;

    @SerializedName("guardianName")
    @Expose
    private String guardianName;

    public String getIin() {
        return iin;
    }

    public Integer getContactId() {
        return contactId;
    }

    public List<BankData> getBankDatas() {
        return bankDatas;
    }

    public Integer getPartyIINId() {
        return partyIINId;
    }

    public List<AchMandateDatum> getAchMandateData() {
        return achMandateData;
    }

    public String getInvestorName() {
        return investorName;
    }

    public String getJh1Name() {
        return jh1Name;
    }

    public String getJh2Name() {
        return jh2Name;
    }

    public String getGuardianName() {
        return guardianName;
    }
}
