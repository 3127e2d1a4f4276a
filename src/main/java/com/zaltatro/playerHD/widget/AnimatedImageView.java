/*
 * ImageView that runs an AnimationDrawable image only while the view is attached to a window.
 * setImageDrawable and setImageResource let the superclass install the image, then call
 * updateAnimation to cache it when it is an AnimationDrawable. The attach and detach callbacks
 * start or stop that cached animation and set the attached flag that updateAnimation checks before
 * starting or stopping anything.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimatedImageView extends ImageView {

    AnimationDrawable animation;
    boolean attached;

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedImageView(Context context) {
        super(context);
    }

    /**
     * Monitors current image and starts or stops depending on whether current
     * image is an AnimationDrawable and whether view is attached to the
     * window.
     */
    private void updateAnimation() {
        Drawable d = getDrawable();
        // The outgoing animation is stopped before the field is replaced; while detached it is
        // left alone, since it was already stopped on detach or never started here.
        if (attached && animation != null) {
            animation.stop();
        }
        if (d instanceof AnimationDrawable) {
            animation = (AnimationDrawable) d;
            if (attached) {
                animation.start();
            }
        } else {
            // Clearing the field keeps later attach and detach calls from starting or stopping a
            // drawable that is no longer shown.
            animation = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animation != null) {
            animation.start();
        }
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animation != null) {
            animation.stop();
        }
        attached = false;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateAnimation();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateAnimation();
    }

}
