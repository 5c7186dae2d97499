package com.github.mikephilNew.chartingNew.formatter;

import java.util.Collection;

/**
 * Stand-in for MPAndroidChart 3's IndexAxisValueFormatter: labels whole-number axis values with
 * the string at that index; other values, and indices out of range, get "".
 */
public class IndexAxisValueFormatter extends ValueFormatter {
    private final String[] values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = values.toArray(new String[0]);
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        if (index < 0 || index >= values.length || index != (int) value) {
            return "";
        }
        return values[index];
    }
}
