/*
 * Gathers one insurance policy into a Gson body, filled through twenty-four setters on a
 * default-constructed instance. Every field is a String, so dates, premiums, sums and ids all go
 * out quoted. There are no getters, so the values are read only by serialization. Any setter left
 * uncalled leaves its field null, which Gson's default settings drop from the JSON.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body that saves an insurance policy: type, holder, company and product, premium and its
 * frequency, dates, sums and the nominee.
 */
public class SaveInsuranceRequest implements Serializable {
    /**
     * Nothing in this class says which value marks a new policy, so it is sent as given.
     */
    @SerializedName("insuranceId")
    @Expose
    private String insuranceId;

    @SerializedName("insuranceTypeId")
    @Expose
    private String insuranceTypeId;

    @SerializedName("partyId")
    @Expose
    private String partyId;

    @SerializedName("contactId")
    @Expose
    private String contactId;

    @SerializedName("insuranceHolderId")
    @Expose
    private String insuranceHolderId;

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("insuranceStatus")
    @Expose
    private String insuranceStatus;

    @SerializedName("policyTypeId")
    @Expose
    private String policyTypeId;

    /**
     * A free-text name, unlike productId, which is an id. Both are sent independently, and nothing
     * here ties one to the other.
     */
    @SerializedName("companyName")
    @Expose
    private String companyName;

    @SerializedName("productId")
    @Expose
    private String productId;

    @SerializedName("frequency")
    @Expose
    private String frequency;

    /**
     * ppt is sent as given, and nothing here derives it from term or the dates.
     */
    @SerializedName("ppt")
    @Expose
    private String ppt;

    /**
     * sumAssured, premium, totalPremiumPaid and maturityValue are Strings, so no rounding or
     * number formatting is applied. For example, "25000.50" goes out exactly as
     * "sumAssured":"25000.50".
     */
    @SerializedName("sumAssured")
    @Expose
    private String sumAssured;

    @SerializedName("policyNumber")
    @Expose
    private String policyNumber;

    /**
     * All four dates are plain Strings. Their format is not checked here, and nothing orders
     * startDate, renewalDate, nextPremiumDueDate and endDate against each other.
     */
    @SerializedName("startDate")
    @Expose
    private String startDate;

    @SerializedName("renewalDate")
    @Expose
    private String renewalDate;

    @SerializedName("premium")
    @Expose
    private String premium;

    /**
     * Not computed here from premium and frequency; the caller supplies the total.
     */
    @SerializedName("totalPremiumPaid")
    @Expose
    private String totalPremiumPaid;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("nextPremiumDueDate")
    @Expose
    private String nextPremiumDueDate;

    @SerializedName("maturityValue")
    @Expose
    private String maturityValue;

    @SerializedName("term")
    @Expose
    private String term;

    @SerializedName("nomineeName")
    @Expose
    private String nomineeName;

    @SerializedName("relationshipWithNominee")
    @Expose
    private String relationshipWithNominee;

    /**
     * Each setter only overwrites its field, with no validation, so calls can come in any order.
     * Reusing one instance for a second policy carries over every value that is not set again.
     */
    public void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    public void setInsuranceTypeId(String insuranceTypeId) {
        this.insuranceTypeId = insuranceTypeId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setInsuranceHolderId(String insuranceHolderId) {
        this.insuranceHolderId = insuranceHolderId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setInsuranceStatus(String insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public void setPolicyTypeId(String policyTypeId) {
        this.policyTypeId = policyTypeId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setPpt(String ppt) {
        this.ppt = ppt;
    }

    public void setSumAssured(String sumAssured) {
        this.sumAssured = sumAssured;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setRenewalDate(String renewalDate) {
        this.renewalDate = renewalDate;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public void setTotalPremiumPaid(String totalPremiumPaid) {
        this.totalPremiumPaid = totalPremiumPaid;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setNextPremiumDueDate(String nextPremiumDueDate) {
        this.nextPremiumDueDate = nextPremiumDueDate;
    }

    public void setMaturityValue(String maturityValue) {
        this.maturityValue = maturityValue;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setNomineeName(String nomineeName) {
        this.nomineeName = nomineeName;
    }

    /**
     * Sent independently of nomineeName, and nothing here requires the two to be set together.
     */
    public void setRelationshipWithNominee(String relationshipWithNominee) {
        this.relationshipWithNominee = relationshipWithNominee;
    }
}
