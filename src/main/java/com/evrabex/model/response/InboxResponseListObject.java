/*
 * Gson fills each field once from the reply, and the values are read-only afterwards.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One inbox message: its queue and party ids, subject, text, time and type.
 */
public class InboxResponseListObject implements Serializable {
    /**
     * A boxed Long, null when absent, while notifyPartyID below is a primitive long that reads as
     * 0; comparing two queue ids with == compares Long objects, so equals is needed.
     */
    @SerializedName("notifyQueueID")
    @Expose
    private Long notifyQueueID;

    @SerializedName("notifyPartyID")
    @Expose
    private long notifyPartyID;

    @SerializedName("emailSubjectText")
    @Expose
    private String emailSubjectText;

    @SerializedName("emailSMSBodyText")
    @Expose
    private String emailSMSBodyText;

    /**
     * The date and time stay as the text received; no parsing or time zone is applied here.
     */
    @SerializedName("notifydatetime")
    @Expose
    private String notifydatetime;

    @SerializedName("notifyType")
    @Expose
    private String notifyType;

    public Long getNotifyQueueID() {
        return notifyQueueID;
    }

    public long getNotifyPartyID() {
        return notifyPartyID;
    }

    public String getEmailSubjectText() {
        return emailSubjectText;
    }

    public String getEmailSMSBodyText() {
        return emailSMSBodyText;
    }

    public String getNotifydatetime() {
        return notifydatetime;
    }

    public String getNotifyType() {
        return notifyType;
    }
}
