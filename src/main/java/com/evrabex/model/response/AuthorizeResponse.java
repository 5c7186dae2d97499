/*
 * Models the OTP check reply Gson parses: a status and a list of client entries, each with contact
 * details, names, a photo value and the party and contact ids. Because it is a list, one check can
 * return several entries or none.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Server answer to the OTP check: the client entries the number and PAN belong to, with their
 * advisor.
 */
public class AuthorizeResponse implements Serializable {
    /**
     * Null if the reply lacks this key, so test for null and for an empty list before reading an
     * entry.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObject> responseListObject;

    @SerializedName("status")
    @Expose
    private String status;

    public List<ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public String getStatus() {
        return status;
    }

    public static class ResponseListObject implements Serializable {
        @SerializedName("partnerName")
        @Expose
        private String partnerName;

        /**
         * Mobile number as text, so leading zeros or a plus sign survive parsing.
         */
        @SerializedName("mobileNo")
        @Expose
        private String mobileNo;

        @SerializedName("salutation")
        @Expose
        private String salutation;

        @SerializedName("clientName")
        @Expose
        private String clientName;

        /**
         * Held as a plain string and passed through unchanged.
         */
        @SerializedName("photo")
        @Expose
        private String photo;

        @SerializedName("emailId")
        @Expose
        private String emailId;

        /**
         * Both ids are Integer wrappers, so they are null when absent, and unboxing them throws
         * NullPointerException.
         */
        @SerializedName("partyId")
        @Expose
        private Integer partyId;

        @SerializedName("contactId")
        @Expose
        private Integer contactId;

        public String getPartnerName() {
            return partnerName;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getSalutation() {
            return salutation;
        }

        public String getClientName() {
            return clientName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getEmailId() {
            return emailId;
        }

        public Integer getPartyId() {
            return partyId;
        }

        public Integer getContactId() {
            return contactId;
        }
    }
}
