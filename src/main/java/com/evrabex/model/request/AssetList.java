package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request entry asking for one family member's assets: party id, contact id and the last sync time
 * (empty for a full fetch).
 */
public class AssetList implements Serializable {
    @SerializedName("partyId")
    @Expose
    private String partyId;

    @SerializedName("contactId")
    @Expose
    private String contactId;

    @SerializedName("lastSyncDateTime")
    @Expose
    private String lastSyncDateTime;

    public AssetList(String partyId, String contactId, String lastSyncDateTime) {
        this.partyId = partyId;
        this.contactId = contactId;
        this.lastSyncDateTime = lastSyncDateTime;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getContactId() {
        return contactId;
    }

    public String getLastSyncDateTime() {
        return lastSyncDateTime;
    }
}
