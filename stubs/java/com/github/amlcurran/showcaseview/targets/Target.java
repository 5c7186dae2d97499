// Stand-in for the ShowcaseView library's com.github.amlcurran.showcaseview.targets.Target.
package com.github.amlcurran.showcaseview.targets;

import android.graphics.Point;

/**
 * Something a showcase can point at: a point in window coordinates, or null when there is none.
 */
public interface Target {

    /**
     * Points at nothing, so no highlight is drawn.
     */
    Target NONE = new Target() {
        @Override
        public Point getPoint() {
            return null;
        }
    };

    Point getPoint();
}
