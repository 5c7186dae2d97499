package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A transaction kept on the device to act on later. type is 0 for a redemption, 1 for a switch and
 * anything else for a purchase; model holds the ActionableResponseListObject (stored as Object); id
 * is its database row.
 */
public class ActLater implements Serializable {
    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("model")
    @Expose
    private Object model;

    @SerializedName("id")
    @Expose
    private int id;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getModel() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
