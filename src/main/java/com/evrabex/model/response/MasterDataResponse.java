/*
 * Holds a server reply of master data entries, which Gson parses into a status and a list where
 * each entry carries a code value, a mapped value and a check mark.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Master data entries shown as choices when referring a friend.
 */
public class MasterDataResponse implements Serializable {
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
        /**
         * isChecked is a boxed Integer, so a missing key leaves it null, and unboxing it to int
         * then throws NullPointerException. It is also the only field here with a setter, so the
         * app can change the mark after parsing.
         */
        @SerializedName("isChecked")
        @Expose
        private Integer isChecked;

        @SerializedName("mappedValue1")
        @Expose
        private String mappedValue1;

        @SerializedName("codeValue")
        @Expose
        private String codeValue;

        public Integer getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(Integer isChecked) {
            this.isChecked = isChecked;
        }

        public String getMappedValue1() {
            return mappedValue1;
        }

        public String getCodeValue() {
            return codeValue;
        }
    }
}
