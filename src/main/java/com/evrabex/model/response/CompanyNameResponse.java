/*
 * Models a reply Gson parses into a status and a list whose entries carry only an amcId and a nav,
 * both as text. When a reply carries just a status, the list field stays null, so check it before
 * use.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The company list answer for other assets, also the answer to deleting an asset or liability.
 */
public class CompanyNameResponse implements Serializable {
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
        @SerializedName("amcId")
        @Expose
        private String amcId;

        /**
         * Text here, e.g. 10.25 is kept as "10.25", unlike the Double nav of the holdings bean.
         */
        @SerializedName("nav")
        @Expose
        private String nav;

        public String getAmcId() {
            return amcId;
        }

        public String getNav() {
            return nav;
        }
    }
}
