package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body that registers a mobile number and PAN and asks for an OTP.
 */
public class Register implements Serializable {
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;

    @SerializedName("panNo")
    @Expose
    private String panNo;

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }
}
