package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Stand-in for this app's copy of MPAndroidChart 2's ColorTemplate: the pastel slice palette,
 * plus a longer one for family charts, which can have many slices, and the colours of the centre
 * text.
 */
public class ColorTemplate {

    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157)
    };

    public static final int[] VORDIPLOM_COLORS_FAMILY = {
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157), Color.rgb(192, 255, 140),
            Color.rgb(255, 208, 140), Color.rgb(255, 247, 140), Color.rgb(193, 37, 82),
            Color.rgb(106, 150, 31), Color.rgb(53, 194, 209), Color.rgb(245, 199, 0),
            Color.rgb(179, 100, 53)
    };

    /** Colour of the text in a pie chart's centre. */
    public static int getCenterText() {
        return Color.rgb(51, 51, 51);
    }

    /** Colour of the current value in a pie chart's centre. */
    public static int getCurrentValue() {
        return Color.rgb(46, 125, 50);
    }

    private ColorTemplate() {
    }
}
