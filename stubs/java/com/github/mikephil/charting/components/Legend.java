package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 2's Legend: where the legend goes and whether it shows, kept as
 * given.
 */
public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART, LEFT_OF_CHART, BELOW_CHART_LEFT
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private boolean enabled = true;
    private boolean wordWrapEnabled = false;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setWordWrapEnabled(boolean enabled) {
        this.wordWrapEnabled = enabled;
    }
}
