package com.evrabex.callback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the AMC list calls: the status and the AMCs (name, id, code and offer document).
 * Kept in the database as a whole for the transaction screens.
 */
public class AmcListResponse implements Serializable {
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

        @SerializedName("amcId")
        @Expose
        private String amcId;

        @SerializedName("amcCode")
        @Expose
        private String amcCode;

        @SerializedName("offerDocumentURL")
        @Expose
        private String offerDocumentURL;

        public String getAmcName() {
            return amcName;
        }

        public String getAmcId() {
            return amcId;
        }

        public String getAmcCode() {
            return amcCode;
        }

        public String getOfferDocumentURL() {
            return offerDocumentURL;
        }
    }
}
