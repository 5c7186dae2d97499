package com.evrabex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One client entry of the SIP filter list: the client's name and whether it is ticked.
 */
public class SIPClientFilterModel implements Serializable {
    @SerializedName("selected")
    @Expose
    private boolean selected;

    @SerializedName("filterClientName")
    @Expose
    private String filterClientName;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFilterClientName() {
        return filterClientName;
    }

    public void setFilterClientName(String filterClientName) {
        this.filterClientName = filterClientName;
    }
}
