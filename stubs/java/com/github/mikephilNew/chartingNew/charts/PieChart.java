/*
 * Keeps the pie flags as given and draws nothing with them.
 */
package com.github.mikephilNew.chartingNew.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephilNew.chartingNew.data.DataSet;
import com.github.mikephilNew.chartingNew.data.Entry;
import com.github.mikephilNew.chartingNew.data.PieData;
import com.github.mikephilNew.chartingNew.highlight.Highlight;

/**
 * Stand-in for MPAndroidChart 3's PieChart: keeps its slices and pie settings. A highlight's x
 * is the slice index.
 */
public class PieChart extends Chart<PieData> {
    private boolean drawHole = true;
    private boolean rotationEnabled = true;
    private boolean drawSliceText = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /** Whether slice labels are drawn. */
    public void setDrawSliceText(boolean enabled) {
        this.drawSliceText = enabled;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        DataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        int index = (int) h.getX();
        // An out-of-range index gives null here, where the library's lookup by index throws.
        if (set == null || index < 0 || index >= set.getEntryCount()) {
            return null;
        }
        return set.getValues().get(index);
    }
}
