package com.github.mikephilNew.chartingNew.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephilNew.chartingNew.data.CombinedData;

/**
 * Stand-in for MPAndroidChart 3's CombinedChart: keeps the line and bar data shown together.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> {
    private boolean drawValueAboveBar = true;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only stored here; the library uses it to place bar value labels.
     */
    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }
}
