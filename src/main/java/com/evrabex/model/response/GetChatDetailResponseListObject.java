/*
 * Gson fills the conversation's message list, its int queryId and its contactId, which is text
 * here.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One Ask Me conversation: its query id, contact and messages.
 */
public class GetChatDetailResponseListObject implements Serializable {
    @SerializedName("chatData")
    @Expose
    private List<ChatDatumChatDatum> chatData;

    /**
     * An int, so a missing queryId reads as 0; it has the same int type as the queryId kept in
     * DBGetChatDetail.
     */
    @SerializedName("queryId")
    @Expose
    private int queryId;

    @SerializedName("contactId")
    @Expose
    private String contactId;

    public List<ChatDatumChatDatum> getChatData() {
        return chatData;
    }

    public int getQueryId() {
        return queryId;
    }

    public String getContactId() {
        return contactId;
    }
}
