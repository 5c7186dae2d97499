/*
 * A pair of year strings set only in the constructor and read through getters, with no setters.
 * The class does not check that secondYear follows firstYear.
 */
package com.evrabex.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One financial year offered for a statement, e.g. 2018 and "19" for 2018-19.
 */
public class CalenderYearList implements Serializable {
    @SerializedName("firstYear")
    @Expose
    private String firstYear;

    @SerializedName("secondYear")
    @Expose
    private String secondYear;

    /**
     * Stores both values exactly as given; nulls are accepted.
     */
    public CalenderYearList(String firstYear, String secondYear) {
        this.firstYear = firstYear;
        this.secondYear = secondYear;
    }

    public String getFirstYear() {
        return firstYear;
    }

    public String getSecondYear() {
        return secondYear;
    }
}
