/*
 * Gson model of a policy-list reply: a status string plus a list of product entries, each holding
 * a name and an id. Gson fills the fields from the JSON keys named in @SerializedName, and nothing
 * here checks their values.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The policies of an insurance company.
 */
public class PolicyListResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the reply has no such key, so callers must check it before iterating.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObjectBean> responseListObject;

    public String getStatus() {
        return status;
    }

    public List<ResponseListObjectBean> getResponseListObject() {
        return responseListObject;
    }

    public static class ResponseListObjectBean implements Serializable {
        @SerializedName("productName")
        @Expose
        private String productName;

        @SerializedName("productId")
        @Expose
        private String productId;

        public String getProductName() {
            return productName;
        }

        public String getProductId() {
            return productId;
        }
    }
}
