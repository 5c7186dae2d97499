/*
 * Holds one chat message as a mutable record: the no-argument constructor serves Gson, the
 * seven-argument one builds a row in one call, and every field has a getter and setter, so a
 * stored message can be changed in place, such as replacing its notificationCommentID later.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One Ask Me message as kept in the local database. The id is the database row; a message not yet
 * confirmed by the server has notificationCommentID 0.
 */
public class DBGetChatDetail implements Serializable {
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("notificationCommentID")
    @Expose
    private int notificationCommentID;

    @SerializedName("owner")
    @Expose
    private String owner;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("queryId")
    @Expose
    private int queryId;

    @SerializedName("photo")
    @Expose
    private String photo;

    /**
     * Used by Gson and by callers that fill fields through setters; the ints start at 0 and the
     * strings at null.
     */
    public DBGetChatDetail() {
    }

    /**
     * Parameters do not follow the field order: queryId comes second and notificationCommentID
     * last, so positional calls must follow this signature, not the field list.
     */
    public DBGetChatDetail(int id, int queryId, String message, String owner, String time, String photo, int notificationCommentID) {
        this.id = id;
        this.queryId = queryId;
        this.message = message;
        this.owner = owner;
        this.time = time;
        this.photo = photo;
        this.notificationCommentID = notificationCommentID;
    }

    /**
     * The accessors spell ID in capitals, while the JSON key stays id because the annotation fixes
     * it.
     */
    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getNotificationCommentID() {
        return notificationCommentID;
    }

    public void setNotificationCommentID(int notificationCommentID) {
        this.notificationCommentID = notificationCommentID;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getQueryId() {
        return queryId;
    }

    public void setQueryId(int queryId) {
        this.queryId = queryId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
