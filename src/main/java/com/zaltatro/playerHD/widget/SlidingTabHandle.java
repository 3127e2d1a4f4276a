/*
 * Builds, places and animates the three views of one sliding-tab handle: a handle image, a label
 * that trails it outside the track and an unlock icon. layoutViews must run first, because it
 * records the orientation and the anchored edge coordinate, lays the views out and publishes the
 * track width and handle centre to SlidingTab. animateToEdge, animateBack and reset then move the
 * image and label relative to that edge.
 */
package com.zaltatro.playerHD.widget;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

@SuppressWarnings("unused") final class SlidingTabHandle {
    /**
     * Holds the last value passed to setState2: 1 shows pressed, 2 sets state_active, and 0, which
     * reset uses, clears pressed.
     */
    private int state = 0;
    final ImageView handleImage;
    private final ImageView handleIcon;
    final TextView handleText;
    // 0 and 1 are the horizontal orientations, 2 and others the vertical ones
    private int direction = 4;
    /**
     * Edge coordinate from the last layoutViews (l, r, t or b, by orientation); animateToEdge and
     * reset compute their offsets from it.
     */
    private int position;

    /**
     * Views are added in the order icon, image, label, so the label draws over the image and both
     * draw over the icon.
     */
    SlidingTabHandle(ViewGroup parent, int handleId, int textId) {
        handleImage = new ImageView(parent.getContext());

        handleImage.setBackgroundResource(handleId);
        handleImage.setScaleType(ImageView.ScaleType.CENTER);
        handleImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        handleText = new TextView(parent.getContext());

        handleText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        handleText.setBackgroundResource(textId);

        handleIcon = new ImageView(parent.getContext());
        handleIcon.setImageResource(R.drawable.slider_unlock_sign);
        handleIcon.setScaleType(ImageView.ScaleType.CENTER);
        handleIcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        handleIcon.setVisibility(View.VISIBLE);
        parent.addView(handleIcon);
        parent.addView(handleImage);
        parent.addView(handleText);
    }

    /**
     * Slides the image and label out past the anchored edge, and fill-after leaves them there.
     * Example: with orientation 0, l = 0 and a 60-wide handle at 0..60, deltaX = 0 - 60 = -60.
     */
    final void animateToEdge() {
        boolean horizontal = direction == 0 || direction == 1;
        int deltaX = horizontal ? (direction == 0 ? position - handleImage.getRight()
                : position - handleImage.getLeft()) : 0;
        int deltaY = horizontal ? 0 : (direction == 2 ? position - handleImage.getBottom()
                : position - handleImage.getTop());

        Animation trans = new TranslateAnimation(0, deltaX, 0, deltaY);
        trans.setDuration(250);
        trans.setFillAfter(true);
        handleImage.startAnimation(trans);
        handleText.startAnimation(trans);
        handleIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Pressed follows state 1 only; state 2 also pushes state_active onto any stateful background.
     */
    final void setState2(int newState) {
        handleText.setPressed(newState == 1);
        handleImage.setPressed(newState == 1);
        if (newState == 2) {
            final int[] activeState = new int[] { R.attr.state_active };
            if (handleText.getBackground().isStateful()) {
                handleText.getBackground().setState(activeState);
            }
            if (handleImage.getBackground().isStateful()) {
                handleImage.getBackground().setState(activeState);
            }
        }
        state = newState;
    }

    /**
     * Children are placed in the parent's own coordinates starting at 0, with the label outside
     * the track just beyond the handle, so the two move together when they share an animation.
     */
    final void layoutViews(int l, int t, int r, int b, int orientation) {
        direction = orientation;
        final Drawable handle = handleImage.getBackground();
        final int handleWidth = handle.getIntrinsicWidth();
        final int handleHeight = handle.getIntrinsicHeight();

        final int textOffsetX = handleImage.getLeft();
        final Drawable handle2 = handleIcon.getDrawable();
        final int handleWidth2 = handle2.getIntrinsicWidth();
        final int handleHeight2 = handle2.getIntrinsicHeight();

        int w = r - l;

        SlidingTab.trackWidth = w;
        int h = b - t;

        // Reads the image's left before it is laid out below, so the value reflects the previous
        // pass (0 on the first).
        SlidingTab.handleCenterX = textOffsetX + handleWidth / 2 - 1;
        // The icon sits near two thirds of the track: w = 300, handle 60 and icon 40 give 200 - 40
        // + 30 = 190.
        int l2 = (int) (w * 2f / 3f) - handleWidth2 + handleWidth / 2;
        // 0.3333333F is just under a third, so w = 300 truncates to 99 and, with a 60-wide handle,
        // r2 = 69.
        int r2 = (int) (0.3333333F * w) - handleWidth / 2;
        int left = (w - handleWidth) / 2;
        int right = left + handleWidth;
        boolean horizontal = (orientation == 0 || orientation == 1);
        if (horizontal) {
            // The icon and the image are each centred vertically on their own heights.
            int top = (h - handleHeight2) / 2;
            int bottom = top + handleHeight2;
            int top_ = (h - handleHeight) / 2;
            int bottom_ = (handleHeight + h) / 2;
            if (orientation == 0) {
                handleImage.layout(0, top_, handleWidth, bottom_);
                handleText.layout(0 - w, top_, 0, bottom_);
                handleText.setGravity(Gravity.RIGHT);
                handleIcon.layout(l2, top, l2 + handleWidth2, bottom);
                position = l;
            } else {
                handleImage.layout(w - handleWidth, top_, w, bottom_);
                handleText.layout(w, top_, w + w, bottom_);
                handleIcon.layout(r2, top, r2 + handleWidth2, bottom);
                handleText.setGravity(Gravity.TOP);
                position = r;
            }

        } else {
            int left2 = (w - handleWidth2) / 2;
            int right2 = (handleWidth2 + w) / 2;

            int t2 = (int) (h * 2f / 3f) + handleHeight / 2 - handleHeight2;
            int b2 = (int) (0.3333333F * h) - handleHeight / 2;
            if (orientation == 2) {
                handleImage.layout(left, 0, right, handleHeight);
                handleText.layout(left, 0 - h, right, 0);
                handleIcon.layout(left2, t2, right2, t2 + handleHeight2);
                position = t;
            } else {
                handleImage.layout(left, h - handleHeight, right, h);
                handleText.layout(left, h, right, h + h);
                handleIcon.layout(left2, b2, right2, b2 + handleHeight2);
                position = b;
            }
        }
    }

    /**
     * Lets the caller run a different animation on the image and on the label, whereas the other
     * methods give both the same one.
     */
    public void startAnimations(Animation trans, Animation alpha) {
        handleImage.startAnimation(trans);
        handleText.startAnimation(alpha);
    }

    /**
     * Shows the image and label and slides them in from one handle length beyond their laid-out
     * place, ending there, so no fill-after is needed. For orientation 0 and width 60, x runs from
     * -60 to 0.
     */
    final void animateBack() {
        handleText.setVisibility(View.VISIBLE);
        handleImage.setVisibility(View.VISIBLE);
        boolean horizontal = direction == 0 || direction == 1;
        int deltaX = horizontal ? (direction == 0 ? handleImage.getWidth()
                : -handleImage.getWidth()) : 0;
        int deltaY = horizontal ? 0 : (direction == 2 ? handleImage.getHeight()
                : -handleImage.getHeight());

        Animation trans = new TranslateAnimation(-deltaX, 0, -deltaY, 0);
        trans.setDuration(250);
        handleImage.startAnimation(trans);
        handleText.startAnimation(trans);
    }

    final void showIcon() {
        handleIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Snaps back without animation. The offsets bring the image's left (orientation 0), right (1),
     * top (2) or bottom (others) edge onto position, and clearing the animations drops any
     * fill-after translation left by animateToEdge.
     */
    final void reset() {
        setState2(0);
        handleText.setVisibility(View.VISIBLE);
        handleImage.setVisibility(View.VISIBLE);
        handleIcon.setVisibility(View.VISIBLE);
        boolean horizontal = direction == 0 || direction == 1;
        int deltaX = horizontal ? (direction == 0 ? position - handleImage.getLeft()
                : position - handleImage.getRight()) : 0;
        int deltaY = horizontal ? 0 : (direction == 2 ? position - handleImage.getTop()
                : position - handleImage.getBottom());
        if (horizontal) {
            handleText.offsetLeftAndRight(deltaX);
            handleImage.offsetLeftAndRight(deltaX);
        } else {
            handleText.offsetTopAndBottom(deltaY);
            handleImage.offsetTopAndBottom(deltaY);
        }
        handleText.clearAnimation();
        handleImage.clearAnimation();
        handleIcon.clearAnimation();
    }

    /**
     * Measures without constraints so that getViewWidth and getViewHeight give the image's natural
     * size; call it before them.
     */
    public void measureViews() {
        handleImage.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        handleText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public int getViewWidth() {
        return handleImage.getMeasuredWidth();
    }

    public int getViewHeight() {
        return handleImage.getMeasuredHeight();
    }

    public void resetIcon() {
        handleIcon.clearAnimation();
        handleIcon.setVisibility(View.VISIBLE);
    }

}
