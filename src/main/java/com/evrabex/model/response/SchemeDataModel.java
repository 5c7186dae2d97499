/*
 * Gson model of one SIP row: scheme name, amount, frequency, dates, folio, member name and status,
 * all as strings, plus a selected flag. Unlike the reply classes it is mutable, since every field
 * has a setter, so callers can fill in or adjust a row after parsing. selected,
 * formattedCurrentDate and debitDate have setters but no getters here, so within this class only
 * serialization reads them back out.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One SIP as the SIP screen lists it: scheme, amount, frequency, dates, folio, member and status.
 */
public class SchemeDataModel implements Serializable {
    /**
     * The date fields (deduction, start, end, ceased, debit) are raw strings, and none is parsed
     * or checked here.
     */
    @SerializedName("sipdeductionDate")
    @Expose
    private String sipdeductionDate;

    @SerializedName("startDate")
    @Expose
    private String startDate;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    /**
     * A primitive, so it stays false until the JSON sets it or setSelected is called, and a fresh
     * row starts unselected.
     */
    @SerializedName("selected")
    @Expose
    private boolean selected;

    /**
     * Held as text and written back out by Gson when this object is serialized; no formatting
     * happens here.
     */
    @SerializedName("formattedCurrentDate")
    @Expose
    private String formattedCurrentDate;

    @SerializedName("ceasedDate")
    @Expose
    private String ceasedDate;

    @SerializedName("scheme_status")
    @Expose
    private String scheme_status;

    @SerializedName("schemeName")
    @Expose
    private String schemeName;

    @SerializedName("clientFreq")
    @Expose
    private String clientFreq;

    /**
     * The casing of manufactureriD matches its JSON key exactly, because Gson matches names
     * case-sensitively.
     */
    @SerializedName("manufactureriD")
    @Expose
    private String manufactureriD;

    /**
     * sipamount and averageSIPAmount are separate strings; nothing here links them or computes one
     * from the other.
     */
    @SerializedName("sipamount")
    @Expose
    private String sipamount;

    @SerializedName("averageSIPAmount")
    @Expose
    private String averageSIPAmount;

    @SerializedName("foliono")
    @Expose
    private String foliono;

    /**
     * debitDay and debitDate are kept apart, and only debitDay has a getter here.
     */
    @SerializedName("debitDay")
    @Expose
    private String debitDay;

    @SerializedName("member_name")
    @Expose
    private String member_name;

    @SerializedName("debitDate")
    @Expose
    private String debitDate;

    public String getSipdeductionDate() {
        return sipdeductionDate;
    }

    public void setSipdeductionDate(String sipdeductionDate) {
        this.sipdeductionDate = sipdeductionDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * These setters overwrite fields in place with no checks, so null or empty text is stored as
     * given.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setFormattedCurrentDate(String formattedCurrentDate) {
        this.formattedCurrentDate = formattedCurrentDate;
    }

    public String getCeasedDate() {
        return ceasedDate;
    }

    public void setCeasedDate(String ceasedDate) {
        this.ceasedDate = ceasedDate;
    }

    public String getScheme_status() {
        return scheme_status;
    }

    public void setScheme_status(String scheme_status) {
        this.scheme_status = scheme_status;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getClientFreq() {
        return clientFreq;
    }

    public void setClientFreq(String clientFreq) {
        this.clientFreq = clientFreq;
    }

    public String getManufactureriD() {
        return manufactureriD;
    }

    public void setManufactureriD(String manufactureriD) {
        this.manufactureriD = manufactureriD;
    }

    public String getSipamount() {
        return sipamount;
    }

    public void setSipamount(String sipamount) {
        this.sipamount = sipamount;
    }

    public String getAverageSIPAmount() {
        return averageSIPAmount;
    }

    public void setAverageSIPAmount(String averageSIPAmount) {
        this.averageSIPAmount = averageSIPAmount;
    }

    public String getFoliono() {
        return foliono;
    }

    public void setFoliono(String foliono) {
        this.foliono = foliono;
    }

    public String getDebitDay() {
        return debitDay;
    }

    public void setDebitDay(String debitDay) {
        this.debitDay = debitDay;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setDebitDate(String debitDate) {
        this.debitDate = debitDate;
    }
}
