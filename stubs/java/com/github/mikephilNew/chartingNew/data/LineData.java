package com.github.mikephilNew.chartingNew.data;

/**
 * Stand-in for MPAndroidChart 3's LineData: the line data sets of a chart.
 */
public class LineData extends ChartData<LineDataSet> {

    public LineData() {
        super();
    }

    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }
}
