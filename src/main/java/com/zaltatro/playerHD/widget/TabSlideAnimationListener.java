/*
 * When a first animation ends, starts a second 250 ms animation on both SlidingTab sliders, and
 * that second one reports to the tab's animationDoneListener.
 */
package com.zaltatro.playerHD.widget;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class TabSlideAnimationListener implements Animation.AnimationListener {
    private final boolean animated;
    private final int startX;
    private final int startY;
    final SlidingTab tab;

    TabSlideAnimationListener(SlidingTab tab, boolean animated, int startX, int startY) {
        this.tab = tab;
        this.animated = animated;
        this.startX = startX;
        this.startY = startY;
    }

    public final void onAnimationEnd(Animation arg0) {
        Animation slide;
        // In the animated case, a translation from the start point to the same point holds the
        // sliders in place and clears the animating flag. Otherwise the view is reset and faded in
        // from half opacity.
        if (animated) {
            slide = new TranslateAnimation(startX, startX, startY, startY);
            slide.setDuration(250L);
            tab.animating = false;
        } else {
            slide = new AlphaAnimation(0.5F, 1.0F);
            slide.setDuration(250L);
            tab.resetView();
        }
        slide.setAnimationListener(tab.animationDoneListener);
        tab.leftSlider.startAnimations(slide, slide);
        tab.rightSlider.startAnimations(slide, slide);
    }

    public final void onAnimationRepeat(Animation arg0) {
    }

    public final void onAnimationStart(Animation arg0) {
    }
}
