package com.github.mikephilNew.chartingNew.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephilNew.chartingNew.components.Description;
import com.github.mikephilNew.chartingNew.components.IMarker;
import com.github.mikephilNew.chartingNew.components.Legend;
import com.github.mikephilNew.chartingNew.components.XAxis;
import com.github.mikephilNew.chartingNew.data.BarEntry;
import com.github.mikephilNew.chartingNew.data.ChartData;
import com.github.mikephilNew.chartingNew.data.DataSet;
import com.github.mikephilNew.chartingNew.data.Entry;
import com.github.mikephilNew.chartingNew.highlight.Highlight;
import com.github.mikephilNew.chartingNew.listener.OnChartValueSelectedListener;

/**
 * Stand-in for MPAndroidChart 3's Chart: a plain view that keeps the data, components, marker,
 * listener and settings given to it, without drawing them. Highlighting a value fills the marker
 * and tells the listener, as the library does; taps highlight nothing.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    private boolean highlightPerTapEnabled = true;
    private boolean touchEnabled = true;
    private final float[] extraOffsets = new float[4];

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Selects the value the highlight points at: the marker is filled for it and the listener
     * hears of it, through the BarEntry form for bars. A null highlight, or one matching no
     * entry, reports nothing selected.
     */
    public void highlightValue(Highlight h) {
        Entry e = h == null || mData == null ? null : getEntryForHighlight(h);
        if (e == null) {
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
        } else {
            if (marker != null) {
                marker.refreshContent(e, h);
            }
            if (selectionListener != null) {
                if (e instanceof BarEntry) {
                    selectionListener.onValueSelected((BarEntry) e, h);
                } else {
                    selectionListener.onValueSelected(e, h);
                }
            }
        }
        invalidate();
    }

    /** The entry of the highlight's data set at the highlight's x, or null. */
    protected Entry getEntryForHighlight(Highlight h) {
        DataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (Entry e : set.getValues()) {
            if (e.getX() == h.getX()) {
                return e;
            }
        }
        return null;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /** Extra room around the chart, in dp: left, top, right, bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setExtraBottomOffset(float offset) {
        extraOffsets[3] = offset;
    }

    /** The four extra offsets: left, top, right, bottom. */
    public float[] getExtraOffsets() {
        return extraOffsets.clone();
    }

    /** Nothing is animated; the chart is only invalidated. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
