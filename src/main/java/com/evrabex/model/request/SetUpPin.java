/*
 * Sends a contact's new PIN and its confirmation as JSON under the keys contactId, pin and
 * confirmPin. The class stores both entries exactly as given and does not compare them.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body that sets the app PIN of a contact.
 */
public class SetUpPin implements Serializable {
    @SerializedName("contactId")
    @Expose
    private String contactId;

    @SerializedName("confirmPin")
    @Expose
    private String confirmPin;

    @SerializedName("pin")
    @Expose
    private String pin;

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setConfirmPin(String confirmPin) {
        this.confirmPin = confirmPin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
