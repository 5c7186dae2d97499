package com.github.mikephilNew.chartingNew.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3's CombinedData: a line part and a bar part drawn on one chart.
 * Data-set lists and ranges cover both parts.
 */
public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private LineData lineData;
    private BarData barData;

    public CombinedData() {
        super();
    }

    /** Replaces the line part. */
    public void setData(LineData data) {
        this.lineData = data;
    }

    /** Replaces the bar part. */
    public void setData(BarData data) {
        this.barData = data;
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }

    /** The line sets first, then the bar sets. */
    @Override
    public List<? extends DataSet<? extends Entry>> getDataSets() {
        List<DataSet<? extends Entry>> all = new ArrayList<>();
        if (lineData != null) {
            all.addAll(lineData.getDataSets());
        }
        if (barData != null) {
            all.addAll(barData.getDataSets());
        }
        return all;
    }

    @Override
    public DataSet<? extends Entry> getDataSetByIndex(int index) {
        List<? extends DataSet<? extends Entry>> all = getDataSets();
        if (index < 0 || index >= all.size()) {
            return null;
        }
        return all.get(index);
    }
}
