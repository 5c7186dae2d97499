/*
 * Pairs one inbox message with a readFlag text so the read state is stored beside the message;
 * Gson reads and writes both under the annotated keys, and both fields have setters for updating a
 * stored record.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An inbox message as kept in the local database, with its read flag.
 */
public class DBInboxDetail implements Serializable {
    @SerializedName("getInboxDetailResponseListObject")
    @Expose
    private InboxResponseListObject getInboxDetailResponseListObject;

    /**
     * Free text; this class puts no limit on which values it holds.
     */
    @SerializedName("readFlag")
    @Expose
    private String readFlag;

    public InboxResponseListObject getGetInboxDetailResponseListObject() {
        return getInboxDetailResponseListObject;
    }

    public void setGetInboxDetailResponseListObject(InboxResponseListObject getInboxDetailResponseListObject) {
        this.getInboxDetailResponseListObject = getInboxDetailResponseListObject;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }
}
