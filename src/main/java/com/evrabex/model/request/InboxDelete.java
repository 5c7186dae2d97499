package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body that deletes the inbox messages with the given queue ids.
 */
public class InboxDelete implements Serializable {
    @SerializedName("notifyQueueID")
    @Expose
    private String notifyQueueID;

    public void setNotifyQueueID(String notifyQueueID) {
        this.notifyQueueID = notifyQueueID;
    }
}
