package com.github.mikephilNew.chartingNew.components;

/**
 * Stand-in for MPAndroidChart 3's XAxis: the horizontal axis and where its labels go.
 */
public class XAxis extends AxisBase {

    /** Where the labels sit relative to the chart. */
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
