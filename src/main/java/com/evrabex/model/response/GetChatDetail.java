/*
 * Gson reads a status text and a list of conversations, each parsed into a
 * GetChatDetailResponseListObject; the list is null when its key is absent.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The Ask Me conversations answer.
 */
public class GetChatDetail implements Serializable {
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
