/*
 * Carries one liability to the server as a Gson-mapped body set entirely through the constructor.
 * There are no accessors, so an edit means building a new instance. All values are Strings except
 * interestRate, which is a primitive double.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body that saves a liability (loan): type, amount, holder, dates, EMI and its frequency,
 * interest rate, outstanding amount and lender. liabilityId "0" adds a new one.
 */
public class LiabilityRequest implements Serializable {
    @SerializedName("liabilityId")
    @Expose
    private String liabilityId;

    @SerializedName("partyId")
    @Expose
    private String partyId;

    @SerializedName("contactId")
    @Expose
    private String contactId;

    @SerializedName("loantypeId")
    @Expose
    private String loantypeId;

    @SerializedName("loanAmount")
    @Expose
    private String loanAmount;

    @SerializedName("loanHolderId")
    @Expose
    private String loanHolderId;

    @SerializedName("startDate")
    @Expose
    private String startDate;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("loanAcnumber")
    @Expose
    private String loanAcnumber;

    /**
     * emi, loanAmount and osLoanAmount are Strings, so they go out quoted. Nothing here checks
     * that they are numeric or that the outstanding amount is below the loan amount.
     */
    @SerializedName("emi")
    @Expose
    private String emi;

    /**
     * As a primitive double it is always written as a JSON number, for example 8.5 gives
     * "interestRate":8.5. It can never be null or omitted, so an absent rate can only be sent as
     * some number such as 0.0.
     */
    @SerializedName("interestRate")
    @Expose
    private double interestRate;

    @SerializedName("emiFrequencyId")
    @Expose
    private String emiFrequencyId;

    @SerializedName("osLoanAmount")
    @Expose
    private String osLoanAmount;

    @SerializedName("loanIssuerName")
    @Expose
    private String loanIssuerName;

    /**
     * Takes sixteen parameters, fifteen of them Strings. interestRate is thirteenth, after emi and
     * before emiFrequencyId. Keep every other position exactly, because swapped Strings still
     * compile.
     */
    public LiabilityRequest(String liabilityId, String partyId, String contactId, String loantypeId, String loanAmount, String loanHolderId, String startDate, String endDate, String description, String userId, String loanAcnumber, String emi, double interestRate, String emiFrequencyId, String osLoanAmount, String loanIssuerName) {
        this.liabilityId = liabilityId;
        this.partyId = partyId;
        this.contactId = contactId;
        this.loantypeId = loantypeId;
        this.loanAmount = loanAmount;
        this.loanHolderId = loanHolderId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.description = description;
        this.userId = userId;
        this.loanAcnumber = loanAcnumber;
        this.emi = emi;
        this.interestRate = interestRate;
        this.emiFrequencyId = emiFrequencyId;
        this.osLoanAmount = osLoanAmount;
        this.loanIssuerName = loanIssuerName;
    }
}
