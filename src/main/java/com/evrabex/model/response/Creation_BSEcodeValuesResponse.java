/*
 * Gson maps the key responseListObject to a list of code entries, each holding an id, a
 * description and the code value, all as text. The nested entry class is Serializable like its
 * holder, so a parsed answer can be serialized as one object graph.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Code values used to create a BSE mandate (account types and the like).
 */
public class Creation_BSEcodeValuesResponse implements Serializable {
    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObject> responseListObject;

    public List<ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    /**
     * No field here has a setter, so only deserialization fills them, and an absent key leaves its
     * field null.
     */
    public static class ResponseListObject implements Serializable {
        @SerializedName("codeValueId")
        @Expose
        private String codeValueId;

        @SerializedName("codeValueDescription")
        @Expose
        private String codeValueDescription;

        @SerializedName("codeValue")
        @Expose
        private String codeValue;

        public String getCodeValueId() {
            return codeValueId;
        }

        public String getCodeValueDescription() {
            return codeValueDescription;
        }

        public String getCodeValue() {
            return codeValue;
        }
    }
}
