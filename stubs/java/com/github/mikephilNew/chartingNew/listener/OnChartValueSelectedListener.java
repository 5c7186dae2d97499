package com.github.mikephilNew.chartingNew.listener;

import com.github.mikephilNew.chartingNew.data.BarEntry;
import com.github.mikephilNew.chartingNew.data.Entry;
import com.github.mikephilNew.chartingNew.highlight.Highlight;

/**
 * Stand-in for this app's copy of MPAndroidChart 3's OnChartValueSelectedListener, which adds
 * a BarEntry form of onValueSelected beside the Entry one.
 */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onValueSelected(BarEntry e, Highlight h);

    void onNothingSelected();
}
