/*
 * Carries the AMC list that Gson parses from the reply's responseListObject array, each entry
 * giving a name and an id, alongside a status string for the caller to check.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The AMCs that can be transacted through BSE.
 */
public class AmcListBSEResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObject> responseListObject;

    public String getStatus() {
        return status;
    }

    public List<ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public static class ResponseListObject implements Serializable {
        @SerializedName("amcName")
        @Expose
        private String amcName;

        /**
         * The id is kept as text, so a JSON number such as 12 arrives as the string "12" and
         * comparisons must be made on strings.
         */
        @SerializedName("amcId")
        @Expose
        private String amcId;

        public String getAmcName() {
            return amcName;
        }

        public String getAmcId() {
            return amcId;
        }
    }
}
