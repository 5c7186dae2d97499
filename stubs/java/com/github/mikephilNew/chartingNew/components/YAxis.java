package com.github.mikephilNew.chartingNew.components;

/**
 * Stand-in for MPAndroidChart 3's YAxis: a vertical axis, left or right of the chart.
 */
public class YAxis extends AxisBase {

    /** Which y axis a data set is plotted against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency side;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public AxisDependency getAxisDependency() {
        return side;
    }

    /**
     * True pins the minimum at 0; false lets it follow the data again. Either way it replaces a
     * minimum set earlier, as the library's deprecated method does.
     */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            resetAxisMinimum();
        }
    }
}
