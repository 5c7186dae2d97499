/*
 * Wraps one actionable transaction together with a deleteFlag text; Gson writes and reads both
 * under the annotated keys, so a stored record can go to JSON and back.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An actionable transaction as kept in the local database, with its delete flag.
 */
public class DBActNowDetail implements Serializable {
    @SerializedName("getActNowResponseListObject")
    @Expose
    private ActionableResponseListObject getActNowResponseListObject;

    /**
     * Written through its setter but with no getter, so this value leaves the class only through
     * serialization.
     */
    @SerializedName("deleteFlag")
    @Expose
    private String deleteFlag;

    public ActionableResponseListObject getGetActNowResponseListObject() {
        return getActNowResponseListObject;
    }

    public void setGetActNowResponseListObject(ActionableResponseListObject getActNowResponseListObject) {
        this.getActNowResponseListObject = getActNowResponseListObject;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
}
