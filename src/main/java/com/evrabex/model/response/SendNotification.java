package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Server answer to sending an Ask Me message: the conversation with the stored messages.
 */
public class SendNotification implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("responseListObject")
    @Expose
    private List<GetChatDetailResponseListObject> responseListObject;

    public String getStatus() {
        return status;
    }

    public List<GetChatDetailResponseListObject> getResponseListObject() {
        return responseListObject;
    }
}
