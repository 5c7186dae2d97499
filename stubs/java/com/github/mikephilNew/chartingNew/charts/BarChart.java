package com.github.mikephilNew.chartingNew.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephilNew.chartingNew.data.BarData;

/**
 * Stand-in for MPAndroidChart 3's BarChart: keeps its bar data and bar drawing settings.
 */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow = false;
    private boolean drawValueAboveBar = true;
    private boolean highlightFullBar = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    /**
     * The flag is only stored and nothing reads it. The library's renderer draws a shadow behind
     * each bar when it is set.
     */
    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        this.highlightFullBar = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBar;
    }
}
