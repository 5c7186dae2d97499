/*
 * Holds the profile fields the client can edit: marital status, three address lines, birth and
 * anniversary dates and email. It also carries the contactId of the profile they belong to. Gson
 * writes each field under its @SerializedName key.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body with the profile fields the client can change.
 */
public class UpdateProfile implements Serializable {
    @SerializedName("maritalStatus")
    @Expose
    private String maritalStatus;

    @SerializedName("address1")
    @Expose
    private String address1;

    @SerializedName("address2")
    @Expose
    private String address2;

    @SerializedName("address3")
    @Expose
    private String address3;

    /**
     * Kept as text with no parsing or validation here, so an empty or malformed date goes to the
     * server unchanged; anniversaryDate is handled the same way.
     */
    @SerializedName("dob")
    @Expose
    private String dob;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("anniversaryDate")
    @Expose
    private String anniversaryDate;

    /**
     * Has a setter but no getter, unlike the other fields, so code can read back the edited values
     * but not this id.
     */
    @SerializedName("contactId")
    @Expose
    private String contactId;

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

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

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAnniversaryDate() {
        return anniversaryDate;
    }

    public void setAnniversaryDate(String anniversaryDate) {
        this.anniversaryDate = anniversaryDate;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }
}
