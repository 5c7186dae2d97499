package com.evrabex.model.request;

import com.evrabex.model.response.GoalFolioResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A scheme mapped to a goal as kept in the local database: the product id and the mapping read from
 * the server.
 */
public class GoalDbMap implements Serializable {
    @SerializedName("goal_productId")
    @Expose
    private int goal_productId;

    @SerializedName("gResponseListObject")
    @Expose
    private GoalFolioResponse.ResponseListObject gResponseListObject;

    public void setGoal_productId(int goal_productId) {
        this.goal_productId = goal_productId;
    }

    public void setgResponseListObject(GoalFolioResponse.ResponseListObject gResponseListObject) {
        this.gResponseListObject = gResponseListObject;
    }
}
