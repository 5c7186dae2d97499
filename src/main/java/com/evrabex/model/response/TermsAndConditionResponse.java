package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The terms answer: its entries carry the terms text and settings such as the base URL of images
 * (the first entry's value).
 */
public class TermsAndConditionResponse implements Serializable {
    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObject> responseListObject;

    @SerializedName("status")
    @Expose
    private String status;

    public List<ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public String getStatus() {
        return status;
    }

    public static class ResponseListObject implements Serializable {
        @SerializedName("value")
        @Expose
        private String value;

        @SerializedName("key")
        @Expose
        private String key;

        public String getValue() {
            return value;
        }

        public String getKey() {
            return key;
        }
    }
}
