/*
 * Gson model of a profile reply: status, a reason code and a list of person records for the client
 * and family. Most record fields are read-only after parsing, but email, dob, marital status,
 * anniversary date, the three address lines and the list itself have setters, so callers can edit
 * a parsed profile in place. Getters hand back the stored references, so changing the returned
 * list changes this object.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The profiles of the client and family: names, contact details, PAN, dates and whether each has an
 * IIN or UCC.
 */
public class ProfileResponse implements Serializable {
    /**
     * Can be replaced through setResponseListObject, and is null if the key is absent.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObjectBean> responseListObject;

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the reply carries no reasonCode key, so read it alongside status.
     */
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;

    public List<ResponseListObjectBean> getResponseListObject() {
        return responseListObject;
    }

    public void setResponseListObject(List<ResponseListObjectBean> responseListObject) {
        this.responseListObject = responseListObject;
    }

    public String getStatus() {
        return status;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    /**
     * Static and Serializable, so Gson can build it on its own and the whole response can be
     * serialized together with its list.
     */
    public static class ResponseListObjectBean implements Serializable {
        /**
         * Unlike the boolean flags below, this is an Integer: an absent partyId gives null, so
         * unboxing it needs a null check.
         */
        @SerializedName("partyId")
        @Expose
        private Integer partyId;

        @SerializedName("email")
        @Expose
        private String email;

        /**
         * Primitive booleans, so an absent or JSON-null iin or ucc reads as false, the same as an
         * explicit false.
         */
        @SerializedName("iin")
        @Expose
        private boolean iin;

        @SerializedName("ucc")
        @Expose
        private boolean ucc;

        /**
         * Access, platform and engine come as free-form strings, and no allowed values are
         * enforced here.
         */
        @SerializedName("allowedTxnAccess")
        @Expose
        private String allowedTxnAccess;

        @SerializedName("allowedPlatform")
        @Expose
        private String allowedPlatform;

        @SerializedName("defaultTxnEngine")
        @Expose
        private String defaultTxnEngine;

        @SerializedName("salutation")
        @Expose
        private String salutation;

        @SerializedName("firstName")
        @Expose
        private String firstName;

        @SerializedName("lastName")
        @Expose
        private String lastName;

        @SerializedName("contactId")
        @Expose
        private Integer contactId;

        /**
         * Stored as whatever string the server returns; this class neither loads nor decodes it.
         */
        @SerializedName("clientPhoto")
        @Expose
        private String clientPhoto;

        @SerializedName("mobileNo")
        @Expose
        private String mobileNo;

        /**
         * The dates here (dob, anniversaryDate) are plain strings with setters, so the format
         * written back is whatever the caller supplies.
         */
        @SerializedName("dob")
        @Expose
        private String dob;

        @SerializedName("taxStatus")
        @Expose
        private String taxStatus;

        @SerializedName("maritalStatus")
        @Expose
        private String maritalStatus;

        @SerializedName("anniversaryDate")
        @Expose
        private String anniversaryDate;

        @SerializedName("panNo")
        @Expose
        private String panNo;

        @SerializedName("address1")
        @Expose
        private String address1;

        @SerializedName("address2")
        @Expose
        private String address2;

        @SerializedName("address3")
        @Expose
        private String address3;

        public Integer getPartyId() {
            return partyId;
        }

        public String getEmail() {
            return email;
        }

        /**
         * Overwrites the parsed value in this object only; nothing here sends the change back to
         * the server.
         */
        public void setEmail(String email) {
            this.email = email;
        }

        public boolean isIin() {
            return iin;
        }

        public boolean isUcc() {
            return ucc;
        }

        public String getAllowedTxnAccess() {
            return allowedTxnAccess;
        }

        public String getAllowedPlatform() {
            return allowedPlatform;
        }

        public String getDefaultTxnEngine() {
            return defaultTxnEngine;
        }

        public String getSalutation() {
            return salutation;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public Integer getContactId() {
            return contactId;
        }

        public String getClientPhoto() {
            return clientPhoto;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public String getTaxStatus() {
            return taxStatus;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public void setMaritalStatus(String maritalStatus) {
            this.maritalStatus = maritalStatus;
        }

        public String getAnniversaryDate() {
            return anniversaryDate;
        }

        public void setAnniversaryDate(String anniversaryDate) {
            this.anniversaryDate = anniversaryDate;
        }

        public String getPanNo() {
            return panNo;
        }

        /**
         * The three address lines are separate fields, each with its own setter, and a null line
         * stays null until it is set.
         */
        public String getAddress1() {
            return address1;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public String getAddress2() {
            return address2;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public String getAddress3() {
            return address3;
        }

        public void setAddress3(String address3) {
            this.address3 = address3;
        }
    }
}
