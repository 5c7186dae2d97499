/*
 * Wraps the actionable transactions answer: status, reasonCode and responseListObject, a list of
 * ActionableResponseListObject entries, one per transaction. Gson leaves any missing key null,
 * including the list.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The actionable transactions answer: transactions waiting for the client to act on them.
 */
public class ActionableActNowResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("responseListObject")
    @Expose
    private List<ActionableResponseListObject> responseListObject;

    /**
     * Read alongside status; this class does not interpret it.
     */
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;

    public String getStatus() {
        return status;
    }

    public List<ActionableResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    public String getReasonCode() {
        return reasonCode;
    }
}
