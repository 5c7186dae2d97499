package com.github.mikephilNew.chartingNew.components;

import android.graphics.Canvas;

import com.github.mikephilNew.chartingNew.data.Entry;
import com.github.mikephilNew.chartingNew.highlight.Highlight;
import com.github.mikephilNew.chartingNew.utils.MPPointF;

/**
 * Stand-in for MPAndroidChart 3's IMarker: the view a chart shows over a highlighted value.
 */
public interface IMarker {

    /** Shift of the marker from the highlighted point, in pixels. */
    MPPointF getOffset();

    /** The offset to use when drawing at this point, e.g. clamped to the chart bounds. */
    MPPointF getOffsetForDrawingAtPoint(float posX, float posY);

    /** Fills the marker for the highlighted entry before it is drawn. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker at the highlighted point. */
    void draw(Canvas canvas, float posX, float posY);
}
