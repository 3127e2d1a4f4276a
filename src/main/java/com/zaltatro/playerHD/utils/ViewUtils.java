package com.zaltatro.playerHD.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * View helpers for list rows.
 */
public final class ViewUtils {
    /** One fade step of the click animation, in milliseconds. */
    private static final long FADE_DURATION = 150L;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Fades the clicked row out and back in, then calls the listener once on the main thread. The
     * listener runs after the animation time even when the row is not drawn, e.g. when it was
     * scrolled away.
     */
    public static void playClickAnimation(View view, OnFinishedListener listener) {
        if (view != null) {
            AlphaAnimation animation = new AlphaAnimation(1.0F, 0.4F);
            animation.setDuration(FADE_DURATION);
            animation.setRepeatCount(1);
            animation.setRepeatMode(Animation.REVERSE);
            view.startAnimation(animation);
        }
        mainHandler.postDelayed(new FinishNotifier(listener), FADE_DURATION * 2);
    }
}
