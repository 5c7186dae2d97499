/*
 * Carries a referred contact to the server as JSON. Gson writes each field under its
 * @SerializedName key. The class has only setters, so callers fill it and hand it to serialization
 * without reading it back. Attributes travel as a nested array of code and value pairs built from
 * PartyAttributeData.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Request body that saves a referred contact: name, mobile, PAN, who referred and the chosen
 * attributes.
 */
public class SaveReferClientContactRequest implements Serializable {
    @SerializedName("lastName")
    @Expose
    private String lastName;

    @SerializedName("contactMobile")
    @Expose
    private String contactMobile;

    @SerializedName("ownerPartyID")
    @Expose
    private String ownerPartyID;

    @SerializedName("partyId")
    @Expose
    private String partyId;

    @SerializedName("contactSourceTypeID")
    @Expose
    private String contactSourceTypeID;

    @SerializedName("createdBy")
    @Expose
    private String createdBy;

    @SerializedName("panNo")
    @Expose
    private String panNo;

    /**
     * Written as a JSON array. With Gson's default settings a null list is left out of the body
     * entirely, while an empty list is written as [], so the two send different bodies.
     */
    @SerializedName("partyAttributeDatas")
    @Expose
    private ArrayList<PartyAttributeData> partyAttributeDatas;

    @SerializedName("contactReferalName")
    @Expose
    private String contactReferalName;

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setOwnerPartyID(String ownerPartyID) {
        this.ownerPartyID = ownerPartyID;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setContactSourceTypeID(String contactSourceTypeID) {
        this.contactSourceTypeID = contactSourceTypeID;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public void setPartyAttributeDatas(ArrayList<PartyAttributeData> partyAttributeDatas) {
        this.partyAttributeDatas = partyAttributeDatas;
    }

    public void setContactReferalName(String contactReferalName) {
        this.contactReferalName = contactReferalName;
    }

    /**
     * One attribute of the contact, pairing a code id with the chosen value. It is Serializable so
     * the outer request, which holds a list of these, can itself be serialized without a
     * NotSerializableException.
     */
    public static class PartyAttributeData implements Serializable {
        @SerializedName("attributeValue")
        @Expose
        private String attributeValue;

        @SerializedName("attributeCodeId")
        @Expose
        private String attributeCodeId;

        /**
         * Only the value has a getter; the code id can be set but not read back.
         */
        public String getAttributeValue() {
            return attributeValue;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }

        public void setAttributeCodeId(String attributeCodeId) {
            this.attributeCodeId = attributeCodeId;
        }
    }
}
