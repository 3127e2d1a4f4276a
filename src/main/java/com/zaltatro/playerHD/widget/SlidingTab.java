/*
 * Turns touches into handle drags. onInterceptTouchEvent starts a drag on ACTION_DOWN over a
 * handle and sends the other handle to its edge; onTouchEvent then moves the handle with the
 * finger and either fires the listener and starts the exit animation, or resets both handles. The
 * static trackWidth and handleCenterX are shared by every instance. While animating is set, no new
 * drag can begin until onAnimationDone clears it.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.zaltatro.playerHDyy.R;

/**
 * Horizontal copy of the platform SlidingTab: a handle at each end of the track. Dragging one
 * handle past two thirds of the track triggers it, and the PositionListener hears the handle (1
 * left, 2 right). Released early, the handle springs back.
 */
public class SlidingTab extends ViewGroup {
	static final int LEFT_HANDLE = 1;
	static final int RIGHT_HANDLE = 2;
	/**
	 * With a track 300 px wide, the left handle triggers past x 200, and the right handle below x
	 * 100 (1 - 2/3 of the track).
	 */
	private static final float THRESHOLD = 2.0F / 3.0F;
	/**
	 * Pixels above and below the view within which the finger still drags the handle.
	 */
	private static final int TRACKING_MARGIN = 50;
	private static final int ANIM_DURATION = 250;

	/** Width of the track, written by SlidingTabHandle.layoutViews. */
	static int trackWidth;
	/** Centre of the last handle laid out, written by SlidingTabHandle.layoutViews. */
	static int handleCenterX;

	final SlidingTabHandle leftSlider;
	final SlidingTabHandle rightSlider;
	final Animation.AnimationListener animationDoneListener = new TabAnimationEndListener(this);
	/**
	 * Set by startAnimating and cleared by onAnimationDone; while true, onInterceptTouchEvent lets
	 * every touch through to the children.
	 */
	boolean animating;

	private PositionListener positionListener;
	private SlidingTabHandle currentSlider;
	private SlidingTabHandle otherSlider;
	private boolean tracking;
	private boolean triggered;
	/**
	 * Fraction of trackWidth that the current handle must cross; it is chosen on ACTION_DOWN.
	 */
	private float threshold;
	private final Rect hitRect = new Rect();

	public SlidingTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		leftSlider = new SlidingTabHandle(this, R.drawable.lock_slider_handle, R.drawable.lock_slider_bar);
		rightSlider = new SlidingTabHandle(this, R.drawable.lock_slider_handle, R.drawable.lock_slider_bar);
	}

	public final void setPositionListener(PositionListener listener) {
		positionListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		leftSlider.measureViews();
		rightSlider.measureViews();
		// The width never drops below the two handles side by side, even when the spec is smaller.
		int width = Math.max(MeasureSpec.getSize(widthMeasureSpec),
				leftSlider.getViewWidth() + rightSlider.getViewWidth());
		int height = Math.max(leftSlider.getViewHeight(), rightSlider.getViewHeight());
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			leftSlider.layoutViews(l, t, r, b, 0);
			rightSlider.layoutViews(l, t, r, b, 1);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (animating) {
			return false;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		// The rect is reused, so leftHit must be read before the right handle's rect overwrites
		// it.
		leftSlider.handleImage.getHitRect(hitRect);
		boolean leftHit = hitRect.contains(x, y);
		rightSlider.handleImage.getHitRect(hitRect);
		boolean rightHit = hitRect.contains(x, y);
		// Once tracking, every event is intercepted, even ones outside both handles.
		if (!tracking && !leftHit && !rightHit) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			tracking = true;
			triggered = false;
			// If both handles are hit, the left one wins.
			if (leftHit) {
				currentSlider = leftSlider;
				otherSlider = rightSlider;
				threshold = THRESHOLD;
			} else {
				currentSlider = rightSlider;
				otherSlider = leftSlider;
				threshold = 1.0F - THRESHOLD;
			}
			currentSlider.setState2(1);
			currentSlider.showIcon();
			otherSlider.animateToEdge();
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (tracking) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// Within the track's height plus a margin the handle follows the finger.
				if (y > -TRACKING_MARGIN && y < TRACKING_MARGIN + getHeight()) {
					moveHandle(x);
					float target = threshold * trackWidth;
					// The left handle triggers when moving right past the target, the right handle
					// when moving left below it.
					boolean thresholdReached = currentSlider == leftSlider ? x > target : x < target;
					if (!triggered && thresholdReached) {
						triggered = true;
						// Clearing tracking makes the rest of the gesture skip the reset below, so
						// the exit animation is not undone.
						tracking = false;
						currentSlider.setState2(2);
						boolean isLeft = currentSlider == leftSlider;
						if (positionListener != null) {
							positionListener.onPositionChanged(isLeft ? LEFT_HANDLE : RIGHT_HANDLE);
						}
						startAnimating();
					}
					break;
				}
				// Outside the margin the drag ends as if released.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				tracking = false;
				triggered = false;
				otherSlider.animateBack();
				currentSlider.reset();
				currentSlider.resetIcon();
				currentSlider = null;
				otherSlider = null;
				break;
			default:
				break;
			}
		}
		// True while a drag is live; after a trigger or release, the default handling decides.
		return tracking || super.onTouchEvent(event);
	}

	/**
	 * Slides the triggered handle off its far end; TabSlideAnimationListener then holds it there
	 * and animationDoneListener puts everything back.
	 */
	private void startAnimating() {
		animating = true;
		SlidingTabHandle slider = currentSlider;
		View tab = slider.handleImage;
		int viewWidth = getWidth();
		// A right handle whose right edge is 100 in a 480 px view gets dx -580, which clears the
		// left edge. A left handle at left 20 gets 460 + 480 = 940.
		int dx = slider == rightSlider ? -(tab.getRight() + viewWidth) : (viewWidth - tab.getLeft()) + viewWidth;
		Animation trans1 = new TranslateAnimation(0, dx, 0, 0);
		trans1.setDuration(ANIM_DURATION);
		trans1.setInterpolator(new LinearInterpolator());
		// Fill-after keeps the handle off screen until reset moves it back.
		trans1.setFillAfter(true);
		Animation trans2 = new TranslateAnimation(0, dx, 0, 0);
		trans2.setDuration(ANIM_DURATION);
		trans2.setInterpolator(new LinearInterpolator());
		trans2.setFillAfter(true);
		// Only the first animation has a listener, so the pair reports its end once.
		trans1.setAnimationListener(new TabSlideAnimationListener(this, true, dx, 0));
		slider.resetIcon();
		slider.startAnimations(trans1, trans2);
	}

	private void moveHandle(float x) {
		View handle = currentSlider.handleImage;
		View content = currentSlider.handleText;
		// Centres the handle on the finger: left 40, width 60 and a finger at 150 give 150 - 40 -
		// 30 = 80.
		int deltaX = (int) x - handle.getLeft() - (handle.getWidth() / 2);
		handle.offsetLeftAndRight(deltaX);
		content.offsetLeftAndRight(deltaX);
		invalidate();
	}

	/**
	 * Called when the last animation ends.
	 */
	final void onAnimationDone() {
		// The handles are reset before animating clears, so a new touch sees them back in place.
		resetView();
		animating = false;
	}

	final void resetView() {
		leftSlider.reset();
		rightSlider.reset();
	}
}
