/*
 * Constructors only pass arguments up; nothing here draws lines.
 */
package com.github.mikephilNew.chartingNew.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephilNew.chartingNew.data.LineData;

/**
 * Stand-in for MPAndroidChart 3's LineChart: keeps its line data.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
