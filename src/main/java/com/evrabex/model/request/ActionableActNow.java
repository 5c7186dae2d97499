package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for the client's actionable transactions: the contact, the last sync time and the
 * number of days to look back.
 */
public class ActionableActNow implements Serializable {
    @SerializedName("contactId")
    @Expose
    private String contactId;

    @SerializedName("lastSyncDateTime")
    @Expose
    private String lastSyncDateTime;

    @SerializedName("noofDays")
    @Expose
    private String noofDays;

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setLastSyncDateTime(String lastSyncDateTime) {
        this.lastSyncDateTime = lastSyncDateTime;
    }

    public void setNoofDays(String noofDays) {
        this.noofDays = noofDays;
    }
}
