package com.evrabex.model.request;

import com.evrabex.model.response.GoalResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A goal as kept in the local database: its row, the goal id and the goal read from the server.
 */
public class GoalDb implements Serializable {
    @SerializedName("goal_pk")
    @Expose
    private int goal_pk;

    @SerializedName("goal_id")
    @Expose
    private int goal_id;

    @SerializedName("gResponseListObject")
    @Expose
    private GoalResponse.ResponseListObject gResponseListObject;

    public void setGoal_pk(int goal_pk) {
        this.goal_pk = goal_pk;
    }

    public void setGoal_id(int goal_id) {
        this.goal_id = goal_id;
    }

    public GoalResponse.ResponseListObject getgResponseListObject() {
        return gResponseListObject;
    }

    public void setgResponseListObject(GoalResponse.ResponseListObject gResponseListObject) {
        this.gResponseListObject = gResponseListObject;
    }
}
