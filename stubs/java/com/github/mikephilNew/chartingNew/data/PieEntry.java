package com.github.mikephilNew.chartingNew.data;

/**
 * Stand-in for MPAndroidChart 3's PieEntry: a slice value with its label. The x value is unused
 * by pie charts and stays 0.
 */
public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
