package com.github.mikephilNew.chartingNew.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart 3's PieDataSet: the slices of a pie chart.
 */
public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }
}
