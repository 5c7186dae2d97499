package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The schemes of an AMC with their NAV, for adding a mutual fund asset.
 */
public class SchemeResponseForAmc implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObjectBean> responseListObject;

    public String getStatus() {
        return status;
    }

    public List<ResponseListObjectBean> getResponseListObject() {
        return responseListObject;
    }

    /**
     * The NAV of the scheme named productName as text, or "" when no entry has that name.
     */
    public String getNAV(String productName) {
        ResponseListObjectBean entry = findByName(productName);
        return entry == null || entry.getNav() == null ? "" : entry.getNav();
    }

    /**
     * The productId of the scheme named productName as text, or "" when no entry has that name.
     */
    public String getSchemeID(String productName) {
        ResponseListObjectBean entry = findByName(productName);
        return entry == null || entry.getProductId() == null ? "" : String.valueOf(entry.getProductId());
    }

    private ResponseListObjectBean findByName(String productName) {
        if (responseListObject == null || productName == null) {
            return null;
        }
        for (ResponseListObjectBean entry : responseListObject) {
            if (productName.equals(entry.getProductName())) {
                return entry;
            }
        }
        return null;
    }

    public static class ResponseListObjectBean implements Serializable {
        @SerializedName("productName")
        @Expose
        private String productName;

        @SerializedName("productId")
        @Expose
        private String productId;

        @SerializedName("nav")
        @Expose
        private String nav;

        public String getProductName() {
            return productName;
        }

        public String getProductId() {
            return productId;
        }

        public String getNav() {
            return nav;
        }
    }
}
