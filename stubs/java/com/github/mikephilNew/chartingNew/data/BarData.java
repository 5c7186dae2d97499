package com.github.mikephilNew.chartingNew.data;

/**
 * Stand-in for MPAndroidChart 3's BarData: the bar data sets of a chart and the bar width in
 * x-axis units.
 */
public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
