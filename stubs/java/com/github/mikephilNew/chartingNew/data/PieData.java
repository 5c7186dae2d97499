package com.github.mikephilNew.chartingNew.data;

/**
 * Stand-in for MPAndroidChart 3's PieData: the single data set of a pie chart.
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }

    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }
}
