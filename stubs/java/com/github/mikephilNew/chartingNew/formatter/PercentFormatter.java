package com.github.mikephilNew.chartingNew.formatter;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart 3's PercentFormatter: one decimal, grouped thousands and a
 * trailing " %", e.g. 12.34 gives "12.3 %".
 */
public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
