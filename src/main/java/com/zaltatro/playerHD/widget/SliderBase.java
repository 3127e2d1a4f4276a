package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Vertical copy of the platform AbsSeekBar: a thumb the user drags up and down the track. The top
 * of the track is max and the bottom 0. Subclasses are told when a drag starts and ends.
 */
public abstract class SliderBase extends VerticalProgressBar {
	// android:thumb
	private static final int[] ATTRS = { android.R.attr.thumb };

	private Drawable thumb;

	public SliderBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		Drawable drawable = a.getDrawable(0);
		a.recycle();
		if (drawable == null) {
			// Plain placeholder: a light round thumb that turns orange while pressed.
			StateListDrawable states = new StateListDrawable();
			states.addState(new int[] { android.R.attr.state_pressed }, createThumb(0xFFFFBB33));
			states.addState(new int[0], createThumb(0xFFEEEEEE));
			drawable = states;
		}
		thumb = drawable;
		thumb.setCallback(this);
		trackInset = thumb.getIntrinsicHeight() / 2;
		setFocusable(true);
	}

	private Drawable createThumb(int color) {
		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.OVAL);
		shape.setColor(color);
		int size = (int) (20 * getResources().getDisplayMetrics().density + 0.5F);
		shape.setSize(size, size);
		return shape;
	}

	/**
	 * Called when the user puts a finger on the slider.
	 */
	protected abstract void onSlideStart();

	/**
	 * Called when the user lifts the finger or the gesture is cancelled.
	 */
	protected abstract void onSlideEnd();

	/**
	 * Moves the thumb to the new position; scale 1 puts it at the top.
	 */
	@Override
	void onSlide(float scale, boolean fromUser) {
		placeThumb(getWidth(), getHeight(), scale);
	}

	private void placeThumb(int w, int h, float scale) {
		int thumbWidth = thumb.getIntrinsicWidth();
		int thumbHeight = thumb.getIntrinsicHeight();
		int available = h - getPaddingTop() - getPaddingBottom() - thumbHeight;
		int top = getPaddingTop() + (int) ((1.0F - scale) * Math.max(0, available));
		int left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - thumbWidth) / 2;
		thumb.setBounds(left, top, left + thumbWidth, top + thumbHeight);
		invalidate();
	}

	private float getScale() {
		int max = getMax();
		return max > 0 ? (float) getProgress() / (float) max : 0.0F;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		placeThumb(w, h, getScale());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = resolveSize(thumb.getIntrinsicWidth() + getPaddingLeft() + getPaddingRight(),
				widthMeasureSpec);
		setMeasuredDimension(Math.max(getMeasuredWidth(), width), getMeasuredHeight());
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		thumb.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			onSlideStart();
			trackTouch(event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			trackTouch(event.getY());
			break;
		case MotionEvent.ACTION_UP:
			trackTouch(event.getY());
			onSlideEnd();
			setPressed(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			onSlideEnd();
			setPressed(false);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Turns a y inside the view into a progress. With a 200 px track and max 100, a touch 50 px
	 * below the track's top gives 75.
	 */
	private void trackTouch(float y) {
		int available = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * trackInset;
		float scale = 0.0F;
		if (available > 0) {
			scale = 1.0F - (y - getPaddingTop() - trackInset) / available;
		}
		scale = Math.max(0.0F, Math.min(scale, 1.0F));
		setValue((int) (scale * getMax() + 0.5F), true);
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who == thumb || super.verifyDrawable(who);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (thumb.isStateful()) {
			thumb.setState(getDrawableState());
			invalidate();
		}
	}
}
