package com.evrabex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of the insurance planner: the text the user typed into the row's field.
 */
public class GoalModel implements Serializable {
    @SerializedName("editTextValue")
    @Expose
    private String editTextValue;

    public String getEditTextValue() {
        return editTextValue;
    }

    public void setEditTextValue(String editTextValue) {
        this.editTextValue = editTextValue;
    }
}
