package com.github.mikephilNew.chartingNew.formatter;

import com.github.mikephilNew.chartingNew.data.Entry;
import com.github.mikephilNew.chartingNew.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart 3's ValueFormatter: turns a chart value into label text.
 * Subclasses override either form; by default a value prints as String.valueOf does.
 */
public abstract class ValueFormatter {

    /** The older, entry-aware form; it defers to {@link #getFormattedValue(float)}. */
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return getFormattedValue(value);
    }

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
