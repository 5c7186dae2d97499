/*
 * Gson request body with setters only: callers set each field, and Gson sends it under the
 * annotated key. Paging values are Strings, e.g. pageSize "20" and pageNo "1", and the class
 * neither parses nor checks them.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for the IINs of the client and the given family contacts, a page at a time.
 */
public class ClientIINRequest implements Serializable {
    @SerializedName("partyId")
    @Expose
    private String partyId;

    /**
     * One String rather than a list, so several contacts must be joined into it by the caller; the
     * separator is not fixed here.
     */
    @SerializedName("contactIds")
    @Expose
    private String contactIds;

    @SerializedName("pageSize")
    @Expose
    private String pageSize;

    @SerializedName("pageNo")
    @Expose
    private String pageNo;

    /**
     * Stays null if never set, and under Gson's defaults it is then left out of the JSON.
     */
    @SerializedName("lastSyncDateTime")
    @Expose
    private String lastSyncDateTime;

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setContactIds(String contactIds) {
        this.contactIds = contactIds;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setLastSyncDateTime(String lastSyncDateTime) {
        this.lastSyncDateTime = lastSyncDateTime;
    }
}
