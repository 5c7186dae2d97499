package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for the detail of one recommended scheme for a contact.
 */
public class MFCornerDetailRequest implements Serializable {
    @SerializedName("productId")
    @Expose
    private String productId;

    @SerializedName("contactId")
    @Expose
    private String contactId;

    public void setproductId(String productId) {
        this.productId = productId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }
}
