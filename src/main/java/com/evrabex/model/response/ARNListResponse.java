/*
 * Maps the advisor list answer: a status string and responseListObject, a list with one entry per
 * advisor. Each entry holds name parts, photo, logo, ARN, EUIN, mobile, email and office address.
 * All values are read-only strings filled by Gson, and the class neither formats nor validates
 * them.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The advisor answer: each entry is an advisor (ARN) with name, photo, logo, EUIN and contact
 * details.
 */
public class ARNListResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the key is missing, so callers that iterate must guard against null as well as an
     * empty list.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObject> responseListObject;

    public String getStatus() {
        return status;
    }

    public List<ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    /**
     * One advisor. A display name has to be built from salutation, firstName and lastName, and any
     * of them can be null if absent from the JSON.
     */
    public static class ResponseListObject implements Serializable {
        @SerializedName("salutation")
        @Expose
        private String salutation;

        @SerializedName("firstName")
        @Expose
        private String firstName;

        @SerializedName("lastName")
        @Expose
        private String lastName;

        /**
         * photo and logo are kept exactly as the server sends them; this class does not load or
         * decode them.
         */
        @SerializedName("photo")
        @Expose
        private String photo;

        @SerializedName("logo")
        @Expose
        private String logo;

        @SerializedName("euin")
        @Expose
        private String euin;

        @SerializedName("arn")
        @Expose
        private String arn;

        @SerializedName("mobileNo")
        @Expose
        private String mobileNo;

        @SerializedName("emailId")
        @Expose
        private String emailId;

        @SerializedName("officeAddress")
        @Expose
        private String officeAddress;

        public String getSalutation() {
            return salutation;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getLogo() {
            return logo;
        }

        public String getEuin() {
            return euin;
        }

        public String getArn() {
            return arn;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getOfficeAddress() {
            return officeAddress;
        }
    }
}
