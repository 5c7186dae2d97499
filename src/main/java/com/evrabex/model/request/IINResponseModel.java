package com.evrabex.model.request;

import com.evrabex.model.response.IINResponseListObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The IIN answer: the IIN entries of the client and family, each with its bank accounts and
 * mandates.
 */
public class IINResponseModel implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("responseListObject")
    @Expose
    private List<IINResponseListObject> responseListObject;

    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;

    public String getStatus() {
        return status;
    }

    public List<IINResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public String getReasonCode() {
        return reasonCode;
    }
}
