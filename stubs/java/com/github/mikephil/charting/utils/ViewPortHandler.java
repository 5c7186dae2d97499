package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart 2's ViewPortHandler. It only appears as a formatter argument, so
 * it carries nothing.
 */
public class ViewPortHandler {
}
