/*
 * Forwards the end of a tab animation to SlidingTab.onAnimationDone; start and repeat events are
 * ignored.
 */
package com.zaltatro.playerHD.widget;

import android.view.animation.Animation;

final class TabAnimationEndListener implements Animation.AnimationListener {
    final SlidingTab tab;

    TabAnimationEndListener(SlidingTab result) {
        tab = result;
    }

    public final void onAnimationEnd(Animation arg0) {
        tab.onAnimationDone();
    }

    public final void onAnimationRepeat(Animation arg0) {
    }

    public final void onAnimationStart(Animation arg0) {
    }
}
