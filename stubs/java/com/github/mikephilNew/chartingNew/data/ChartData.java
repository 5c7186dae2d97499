package com.github.mikephilNew.chartingNew.data;

import com.github.mikephilNew.chartingNew.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MPAndroidChart 3's ChartData: the data sets a chart shows, with their x and y
 * ranges worked out from the entries they hold.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected List<T> mDataSets;
    private ValueFormatter valueFormatter;

    public ChartData() {
        mDataSets = new ArrayList<>();
    }

    @SafeVarargs
    public ChartData(T... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public void addDataSet(T dataSet) {
        if (dataSet != null) {
            mDataSets.add(dataSet);
        }
    }

    /** Every data set, in the order given. */
    public List<? extends DataSet<? extends Entry>> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }

    public int getDataSetCount() {
        return getDataSets().size();
    }

    /** Entries over all data sets. */
    public int getEntryCount() {
        int count = 0;
        for (DataSet<? extends Entry> set : getDataSets()) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** Smallest x over all entries, or Float.MAX_VALUE when there are none. */
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : getDataSets()) {
            for (Entry e : set.getValues()) {
                min = Math.min(min, e.getX());
            }
        }
        return min;
    }

    /** Largest x over all entries, or -Float.MAX_VALUE when there are none. */
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : getDataSets()) {
            for (Entry e : set.getValues()) {
                max = Math.max(max, e.getX());
            }
        }
        return max;
    }

    /** Turns value labels on or off for every data set. */
    public void setDrawValues(boolean enabled) {
        for (DataSet<? extends Entry> set : getDataSets()) {
            set.setDrawValues(enabled);
        }
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
