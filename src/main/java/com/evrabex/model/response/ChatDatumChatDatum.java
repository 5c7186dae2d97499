/*
 * Holds one conversation message as Gson parses it: text, owner type, timestamp, an id and a photo
 * value, all read through getters.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One message of an Ask Me conversation.
 */
public class ChatDatumChatDatum implements Serializable {
    /**
     * The JSON key is spelled ownerrphoto, and it must match the server exactly or the field stays
     * null.
     */
    @SerializedName("ownerrphoto")
    @Expose
    private String ownerrphoto;

    @SerializedName("commentText")
    @Expose
    private String commentText;

    @SerializedName("notificationOwnerType")
    @Expose
    private String notificationOwnerType;

    /**
     * Timestamp kept as raw text, so ordering messages by it needs parsing first.
     */
    @SerializedName("commentDateTime")
    @Expose
    private String commentDateTime;

    @SerializedName("notificationCommentID")
    @Expose
    private Integer notificationCommentID;

    public String getOwnerrphoto() {
        return ownerrphoto;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getNotificationOwnerType() {
        return notificationOwnerType;
    }

    public String getCommentDateTime() {
        return commentDateTime;
    }

    public Integer getNotificationCommentID() {
        return notificationCommentID;
    }
}
