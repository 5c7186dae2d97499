/*
 * Reports single taps on a RecyclerView's rows to a ClickListener, with the tapped row view and
 * its adapter position. Every intercepted event goes through a GestureDetector whose single-tap-up
 * returns true. On such a tap, the row under the touch point is reported. Events are never
 * consumed.
 */
package com.evrabex.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evrabex.callback.ClickListener;

/**
 * Reports single taps on a RecyclerView's rows to a ClickListener, with the row view and its
 * adapter position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;
    private final ClickListener clickListener;

    public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
        this.clickListener = clickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // Every event goes to the detector so it sees the whole down/up sequence. It returns true
        // only on the up that ends a tap.
        boolean tapped = gestureDetector.onTouchEvent(e);
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (tapped && child != null && clickListener != null) {
            int position = recyclerView.getChildAdapterPosition(child);
            // A row being removed, or not yet bound by the adapter, has no position and is
            // skipped.
            if (position != RecyclerView.NO_POSITION) {
                clickListener.onClick(child, position);
            }
        }
        // Returning false leaves the events to the RecyclerView and its children, so scrolling and
        // the rows' own handling still work.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
