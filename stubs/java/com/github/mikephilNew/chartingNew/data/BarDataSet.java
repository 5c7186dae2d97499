package com.github.mikephilNew.chartingNew.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3's BarDataSet: bar entries, with one label per stack slot when the
 * bars are stacked.
 */
public class BarDataSet extends DataSet<BarEntry> {
    private String[] stackLabels = new String[]{"Stack"};

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void setStackLabels(String[] labels) {
        this.stackLabels = labels;
    }

    public String[] getStackLabels() {
        return stackLabels;
    }

}
