/*
 * Holds a party asset id as an Integer together with a contact id and the lastSyncDateTime and
 * lastRecalDateTime values, kept as raw strings, mapped to JSON keys by Gson and read and written
 * through plain accessors.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssetTransList {

    public Integer getPartyAssetId() {
        return partyAssetId;
    }

    public String getContactId() {
        return contactId;
    }

    public String getLastSyncDateTime() {
        return lastSyncDateTime;
    }

    @SerializedName("contactId")
    @Expose
    private String contactId;

    public void setPartyAssetId(Integer partyAssetId) {
        this.partyAssetId = partyAssetId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getLastRecalDateTime() {
        return lastRecalDateTime;
    }

    public void setLastRecalDateTime(String lastRecalDateTime) {
        this.lastRecalDateTime = lastRecalDateTime;
    }

    public void setLastSyncDateTime(String lastSyncDateTime) {
        this.lastSyncDateTime = lastSyncDateTime;
    }

    @SerializedName("lastRecalDateTime")
    @Expose
    private String lastRecalDateTime;
    @SerializedName("lastSyncDateTime")
    @Expose
    private String lastSyncDateTime;
    /**
     * An Integer rather than an int, so it stays null when the JSON has no partyAssetId key or no
     * setter has run.
     */
    @SerializedName("partyAssetId")
    @Expose
    private Integer partyAssetId;

}
