package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of the contacts registered on the same mobile number, as the chooser lists it: its text and
 * whether it is selected.
 */
public class MultipleContact implements Serializable {
    @SerializedName("multipleContacts")
    @Expose
    private String multipleContacts;

    @SerializedName("selected")
    @Expose
    private boolean selected;

    public String getMultipleContacts() {
        return multipleContacts;
    }

    public void setMultipleContacts(String multipleContacts) {
        this.multipleContacts = multipleContacts;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
