/*
 * Gson reads a status text and a list of asset kinds, each a codeValue with its codeValueId, both
 * as text.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The kinds of fixed assets the client can add.
 */
public class FixedAssetTypeResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null rather than empty when the key is missing, so callers must check before iterating.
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

    /**
     * codeValueId is text even though it is an id, so comparing it with numeric ids needs
     * conversion.
     */
    public static class ResponseListObjectBean implements Serializable {
        @SerializedName("codeValue")
        @Expose
        private String codeValue;

        @SerializedName("codeValueId")
        @Expose
        private String codeValueId;

        public String getCodeValue() {
            return codeValue;
        }

        public String getCodeValueId() {
            return codeValueId;
        }
    }
}
