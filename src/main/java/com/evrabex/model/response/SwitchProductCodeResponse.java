/*
 * Gson reads a status, a reason code and one nested object taken from the responseObject key. That
 * nested object holds productCode and targetProductCode, both kept as strings.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The exchange product codes of a switch's source and target schemes.
 */
public class SwitchProductCodeResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the answer has no responseObject key, so callers must check it before reading
     * either code.
     */
    @SerializedName("responseObject")
    @Expose
    private ResponseObjectBean responseObject;

    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;

    public String getStatus() {
        return status;
    }

    public ResponseObjectBean getResponseObject() {
        return responseObject;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public static class ResponseObjectBean implements Serializable {
        @SerializedName("productCode")
        @Expose
        private String productCode;

        @SerializedName("targetProductCode")
        @Expose
        private String targetProductCode;

        public String getProductCode() {
            return productCode;
        }

        public String getTargetProductCode() {
            return targetProductCode;
        }
    }
}
