package com.github.mikephilNew.chartingNew.utils;

/**
 * Stand-in for MPAndroidChart 3's MPPointF: a mutable point of two floats.
 */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
