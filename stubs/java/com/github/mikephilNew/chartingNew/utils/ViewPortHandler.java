package com.github.mikephilNew.chartingNew.utils;

/**
 * Stand-in for MPAndroidChart 3's ViewPortHandler. The app only receives it as a formatter
 * argument and never reads it, so it carries nothing.
 */
public class ViewPortHandler {
}
