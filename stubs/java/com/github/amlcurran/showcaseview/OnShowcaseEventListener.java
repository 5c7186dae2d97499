// Stand-in for the ShowcaseView library's com.github.amlcurran.showcaseview.OnShowcaseEventListener.
package com.github.amlcurran.showcaseview;

/**
 * Told when a showcase is shown and when it is hidden: onShowcaseViewHide before the overlay is
 * removed, onShowcaseViewDidHide after.
 */
public interface OnShowcaseEventListener {

    void onShowcaseViewHide(ShowcaseView showcaseView);

    void onShowcaseViewDidHide(ShowcaseView showcaseView);

    void onShowcaseViewShow(ShowcaseView showcaseView);
}
