package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for this app's copy of MPAndroidChart 2's PieChart: a plain view that keeps the data
 * and settings given to it without drawing them. Like that copy it records, per slice entry, the
 * box its outside label takes (label and value on two lines), so callers can hit-test taps. The
 * boxes go to {@link #retanglesMY} when a caller has set that map, and otherwise to the map
 * shared through {@link #getRetanglesFamily()}. They are worked out again on each setData and
 * size change, in view pixels.
 */
public class PieChart extends View {
    private static final HashMap<Entry, Rect> retanglesFamily = new HashMap<>();

    /** Label boxes of this chart, used instead of the shared map once a caller sets it. */
    public HashMap<Entry, Rect> retanglesMY;

    private PieData mData;
    private final Legend legend = new Legend();
    private Highlight[] highlighted;
    private String description = "Description";
    private String noDataText = "No chart data available.";
    private boolean usePercentValues = false;
    private final float[] extraOffsets = new float[4];
    private float dragDecelerationFrictionCoef = 0.9f;
    private Typeface textTypeface;
    private Typeface amountTypeface;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean touchEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Label boxes of the charts that have no map of their own; shared by all such charts. */
    public static HashMap<Entry, Rect> getRetanglesFamily() {
        return retanglesFamily;
    }

    /** This chart's own label boxes; empty while no map has been set. */
    public HashMap<Entry, Rect> getRetanglesMy() {
        return retanglesMY != null ? retanglesMY : new HashMap<Entry, Rect>();
    }

    public void setData(PieData data) {
        mData = data;
        highlighted = null;
        recordLabelRects();
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    /** True with no data or no entries. */
    public boolean isEmpty() {
        return mData == null || mData.getYValCount() <= 0;
    }

    /** Sets the highlighted values; null clears them. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    /** Shows each slice's value as its percentage of the total. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    /** Extra room around the pie, in dp: left, top, right, bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        recordLabelRects();
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    /** Typeface of the slice label line. */
    public void setTextTypeface(Typeface typeface) {
        this.textTypeface = typeface;
    }

    /** Typeface of the slice amount line. */
    public void setAmoutTypeface(Typeface typeface) {
        this.amountTypeface = typeface;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextColor(int color) {
        this.centerTextColor = color;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        recordLabelRects();
    }

    /**
     * Works out each slice's label box. The pie fills the view less padding and extra offsets;
     * labels sit at the middle of the ring (or at 64% of the radius without a hole), pushed out
     * by valueLinePart1Length and sideways by valueLinePart2Length when drawn outside the slice.
     */
    private void recordLabelRects() {
        HashMap<Entry, Rect> target = retanglesMY != null ? retanglesMY : retanglesFamily;
        target.clear();
        if (mData == null || mData.getDataSet() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        PieDataSet set = mData.getDataSet();
        float total = set.getYValueSum();
        if (total == 0f) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + extraOffsets[0] * density;
        float top = getPaddingTop() + extraOffsets[1] * density;
        float right = getWidth() - getPaddingRight() - extraOffsets[2] * density;
        float bottom = getHeight() - getPaddingBottom() - extraOffsets[3] * density;
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f);
        float labelRadius = drawHole ? radius - (radius - radius * holeRadius / 100f) / 2f : radius * 0.64f;
        boolean outside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;

        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(mData.getValueTextSize() * density);
        labelPaint.setTypeface(textTypeface);
        Paint amountPaint = new Paint(labelPaint);
        amountPaint.setTypeface(amountTypeface);
        float lineHeight = Math.max(labelPaint.getFontSpacing(), labelPaint.getTextSize());

        List<String> xVals = mData.getXVals();
        ValueFormatter formatter = mData.getValueFormatter();
        float angle = rotationAngle;
        for (Entry e : set.getYVals()) {
            float sweep = e.getVal() / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float distance = outside ? labelRadius * (1f + set.getValueLinePart1Length()) : labelRadius;
            float x = cx + (float) (distance * Math.cos(mid));
            float y = cy + (float) (distance * Math.sin(mid));
            boolean rightSide = Math.cos(mid) >= 0;

            String label = e.getXIndex() >= 0 && e.getXIndex() < xVals.size() ? xVals.get(e.getXIndex()) : "";
            float value = usePercentValues ? e.getVal() / total * 100f : e.getVal();
            String amount = formatter != null ? formatter.getFormattedValue(value, e, 0, null) : String.valueOf(value);
            float width = Math.max(labelPaint.measureText(label), amountPaint.measureText(amount));
            float height = lineHeight * 2f;

            float boxLeft;
            if (outside) {
                float line2 = labelRadius * set.getValueLinePart2Length();
                boxLeft = rightSide ? x + line2 : x - line2 - width;
            } else {
                boxLeft = x - width / 2f;
            }
            float boxTop = y - height / 2f;
            target.put(e, new Rect(Math.round(boxLeft), Math.round(boxTop),
                    Math.round(boxLeft + width), Math.round(boxTop + height)));
        }
    }
}
