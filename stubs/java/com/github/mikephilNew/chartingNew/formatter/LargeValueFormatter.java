package com.github.mikephilNew.chartingNew.formatter;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart 3's LargeValueFormatter: shortens big values with a k, m, b or t
 * suffix and at most one decimal, e.g. 1500 gives "1.5k" and 12.5 stays "12.5".
 */
public class LargeValueFormatter extends ValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};
    private final DecimalFormat format = new DecimalFormat("###.#");

    @Override
    public String getFormattedValue(float value) {
        double v = value;
        int step = 0;
        while (Math.abs(v) >= 1000 && step < SUFFIX.length - 1) {
            v /= 1000;
            step++;
        }
        return format.format(v) + SUFFIX[step];
    }
}
