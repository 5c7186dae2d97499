/*
 * Gson request body filled through setters, and reportType is the only value that can be read
 * back. Every value, dates included, is a String sent as given, so the date format is whatever the
 * caller writes.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body that has a report (transactions, capital gains and so on) mailed to the client for a
 * period or as on a date.
 */
public class EmailAssetTrans implements Serializable {
    @SerializedName("contactId")
    @Expose
    private String contactId;

    @SerializedName("reportType")
    @Expose
    private String reportType;

    /**
     * startDate and endDate give a period, asondate a single date. The class does not check which
     * of these is filled for a report type, nor that the start comes before the end.
     */
    @SerializedName("startDate")
    @Expose
    private String startDate;

    @SerializedName("endDate")
    @Expose
    private String endDate;

    @SerializedName("partyAssetId")
    @Expose
    private String partyAssetId;

    @SerializedName("asondate")
    @Expose
    private String asondate;

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    /**
     * The only getter, so code holding a built request can still branch on its report type.
     */
    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPartyAssetId(String partyAssetId) {
        this.partyAssetId = partyAssetId;
    }

    public void setAsondate(String asondate) {
        this.asondate = asondate;
    }
}
