/*
 * Gson reads a status text and a list of companies, each a productName with its productId, and
 * getAmcID searches that list by name.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The insurance companies for a kind of policy.
 */
public class InsuranceCompanyNameListResponse implements Serializable {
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
     * The productId (the company's id) of the entry whose productName equals companyName, as text,
     * or "" when there is none.
     */
    public String getAmcID(String companyName) {
        // A missing list or name gives "" instead of an exception, so callers can test the result
        // for emptiness.
        if (responseListObject == null || companyName == null) {
            return "";
        }
        // Scans in list order, and the first exact, case-sensitive name match wins, so with
        // duplicate names the earlier id is returned. For a list [A with id 7, B with id 9],
        // getAmcID("B") returns "9" and getAmcID("b") returns "".
        for (ResponseListObjectBean entry : responseListObject) {
            if (companyName.equals(entry.getProductName())) {
                // productId is already text, so this returns it unchanged; a matched entry whose
                // productId is null yields the text "null".
                return String.valueOf(entry.getProductId());
            }
        }
        return "";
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
