// Stand-in for the ShowcaseView library's com.github.amlcurran.showcaseview.targets.ViewTarget.
package com.github.amlcurran.showcaseview.targets;

import android.graphics.Point;
import android.view.View;

/**
 * Targets the centre of a view, read from where the view is in its window when asked. A null view
 * (a findViewById that found nothing) targets nothing.
 */
public class ViewTarget implements Target {
    private final View view;

    public ViewTarget(View view) {
        this.view = view;
    }

    @Override
    public Point getPoint() {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Point(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2);
    }
}
