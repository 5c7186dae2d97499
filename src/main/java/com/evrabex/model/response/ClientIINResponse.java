/*
 * Wraps a status and a list that Gson fills with IINResponseListObject entries from the
 * responseListObject key. The list is null when that key is absent and empty for an empty array.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The client's and family's IINs with their bank accounts and mandates.
 */
public class ClientIINResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("responseListObject")
    @Expose
    private List<IINResponseListObject> responseListObject;

    public String getStatus() {
        return status;
    }

    public List<IINResponseListObject> getResponseListObject() {
        return responseListObject;
    }
}
