package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body that checks the OTP sent for a mobile number and PAN and signs the user in.
 */
public class Authorize implements Serializable {
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;

    @SerializedName("panNo")
    @Expose
    private String panNo;

    @SerializedName("otp")
    @Expose
    private String otp;

    @SerializedName("userId")
    @Expose
    private String userId;

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
