/*
 * Gson reads a status text and a list of messages, each parsed into an InboxResponseListObject;
 * DBInboxDetail wraps the same message type with a read flag.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The inbox answer: messages sent to the client.
 */
public class InboxResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("responseListObject")
    @Expose
    private List<InboxResponseListObject> responseListObject;

    public String getStatus() {
        return status;
    }

    public List<InboxResponseListObject> getResponseListObject() {
        return responseListObject;
    }
}
