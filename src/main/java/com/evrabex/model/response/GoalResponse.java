/*
 * Gson reads a status text and a list of goals, each with an int id, an end year and a priority.
 */
package com.evrabex.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The client's goals.
 */
public class GoalResponse implements Serializable {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Null when the key is missing.
     */
    @SerializedName("responseListObject")
    @Expose
    private List<ResponseListObject> responseListObject;

    public String getStatus() {
        return status;
    }

    public List<ResponseListObject> getResponseListObject() {
        return responseListObject;
    }

    /**
     * goalEndYear and goalPriority are text, so sorting by either compares strings unless callers
     * parse them; goalId is an int and reads as 0 when absent.
     */
    public static class ResponseListObject implements Serializable {
        @SerializedName("goalId")
        @Expose
        private int goalId;

        @SerializedName("goalEndYear")
        @Expose
        private String goalEndYear;

        @SerializedName("goalPriority")
        @Expose
        private String goalPriority;

        public int getGoalId() {
            return goalId;
        }

        public String getGoalEndYear() {
            return goalEndYear;
        }

        public String getGoalPriority() {
            return goalPriority;
        }
    }
}
