/*
 * Gson model for one insight link. Each private field is filled from the JSON key in its
 * annotation and read back through plain getters and setters, with no conversion or checks, so
 * values arrive exactly as the JSON sends them.
 */
package com.evrabex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One link of a knowledge or recommendation item (video, blog or PDF): its URL, type, flag, the
 * knowledge item's id and whether it was viewed.
 */
public class InsightModel implements Serializable {
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("flag")
    @Expose
    private String flag;

    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Kept as a string like the other ids; nothing here ties it to a loaded item.
     */
    @SerializedName("knowledgeBoxID")
    @Expose
    private String knowledgeBoxID;

    /**
     * isViewed is a String, not a boolean, so the viewed state stays in whatever text form the
     * JSON uses; compare it as text.
     */
    @SerializedName("isViewed")
    @Expose
    private String isViewed;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKnowledgeBoxID() {
        return knowledgeBoxID;
    }

    public void setKnowledgeBoxID(String knowledgeBoxID) {
        this.knowledgeBoxID = knowledgeBoxID;
    }

    public String getIsViewed() {
        return isViewed;
    }

    public void setIsViewed(String isViewed) {
        this.isViewed = isViewed;
    }
}
