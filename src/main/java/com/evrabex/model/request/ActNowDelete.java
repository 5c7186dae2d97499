package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body that sets the action status of an online transaction (by its register id), used to
 * delete an act-now entry.
 */
public class ActNowDelete implements Serializable {
    @SerializedName("onlineTrxnRegisterId")
    @Expose
    private String onlineTrxnRegisterId;

    @SerializedName("actionStatusId")
    @Expose
    private String actionStatusId;

    public void setOnlineTrxnRegisterId(String onlineTrxnRegisterId) {
        this.onlineTrxnRegisterId = onlineTrxnRegisterId;
    }

    public void setActionStatusId(String actionStatusId) {
        this.actionStatusId = actionStatusId;
    }
}
