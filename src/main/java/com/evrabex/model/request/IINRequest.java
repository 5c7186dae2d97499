/*
 * Filled through three setters and serialized by Gson as a query for a contact's IINs. There are
 * no getters or constructor arguments.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for the IINs of a contact, changed since the last sync time.
 */
public class IINRequest implements Serializable {
    @SerializedName("contactId")
    @Expose
    private String contactId;

    @SerializedName("partyId")
    @Expose
    private String partyId;

    /**
     * The format of this String is not checked here. If it is left null, Gson's default settings
     * drop it from the JSON.
     */
    @SerializedName("lastSyncDateTime")
    @Expose
    private String lastSyncDateTime;

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setLastSyncDateTime(String lastSyncDateTime) {
        this.lastSyncDateTime = lastSyncDateTime;
    }
}
