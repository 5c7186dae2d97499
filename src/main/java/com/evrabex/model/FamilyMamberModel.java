/*
 * Gson model of one family member in a SIP response: each field is filled from the JSON key named
 * in its annotation and read or replaced through plain getters and setters, with no checks. Java
 * serialization of a filled object also needs every SchemeDataModel in the list to be
 * Serializable.
 */
package com.evrabex.model;

import com.evrabex.model.response.SchemeDataModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One family member on the SIP screen: the member's id and name, the total of their SIP amounts,
 * and their SIP schemes for the member list.
 */
public class FamilyMamberModel implements Serializable {
    /**
     * A String, so the total keeps exactly the form the JSON gives; parse it before doing
     * arithmetic.
     */
    @SerializedName("singleMemberTotalSipAmount")
    @Expose
    private String singleMemberTotalSipAmount;

    /**
     * Null, not an empty list, when the JSON lacks the key, so check it before iterating.
     */
    @SerializedName("mySipSchemeList")
    @Expose
    private ArrayList<SchemeDataModel> mySipSchemeList;

    @SerializedName("memberName")
    @Expose
    private String memberName;

    @SerializedName("memberId")
    @Expose
    private String memberId;

    public String getSingleMemberTotalSipAmount() {
        return singleMemberTotalSipAmount;
    }

    public void setSingleMemberTotalSipAmount(String singleMemberTotalSipAmount) {
        this.singleMemberTotalSipAmount = singleMemberTotalSipAmount;
    }

    public ArrayList<SchemeDataModel> getMySipSchemeList() {
        return mySipSchemeList;
    }

    public void setMySipSchemeList(ArrayList<SchemeDataModel> mySipSchemeList) {
        this.mySipSchemeList = mySipSchemeList;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
