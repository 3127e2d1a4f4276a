package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * Vertical copy of the platform ProgressBar's determinate part: a progress of 0..max fills the
 * progress drawable from the bottom up. Changes made off the UI thread are posted through a
 * VerticalProgressUpdater, which is kept in refreshRunnable for reuse. Subclasses are told each
 * refresh through onSlide.
 */
public abstract class VerticalProgressBar extends View {
	private static final int MAX_LEVEL = 10000;
	// android:max, android:progress and android:progressDrawable, in ascending id order
	private static final int[] ATTRS = { android.R.attr.max, android.R.attr.progress,
			android.R.attr.progressDrawable };

	private int max;
	private int progress;
	private Drawable progressDrawable;
	private final long uiThreadId;
	/** Free space kept above and below the track; SliderBase keeps half its thumb there. */
	int trackInset;
	VerticalProgressUpdater refreshRunnable;

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		uiThreadId = Thread.currentThread().getId();
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		max = Math.max(0, a.getInt(0, 100));
		progress = Math.max(0, Math.min(a.getInt(1, 0), max));
		Drawable drawable = a.getDrawable(2);
		a.recycle();
		if (drawable == null) {
			// Plain placeholder: a dark track with a blue fill clipped from the bottom.
			Drawable fill = new ClipDrawable(new ColorDrawable(0xFF33B5E5), Gravity.BOTTOM,
					ClipDrawable.VERTICAL);
			drawable = new LayerDrawable(new Drawable[] { new ColorDrawable(0xFF555555), fill });
		}
		progressDrawable = drawable;
		progressDrawable.setCallback(this);
		// Set directly: a subclass is not constructed yet, so onSlide must not run here.
		progressDrawable.setLevel(max > 0 ? (int) ((float) progress / max * MAX_LEVEL) : 0);
	}

	/**
	 * Told after every refresh with progress / max (0 when max is 0) and whether the user caused
	 * it.
	 */
	abstract void onSlide(float scale, boolean fromUser);

	public final synchronized int getProgress() {
		return progress;
	}

	public final synchronized int getMax() {
		return max;
	}

	/**
	 * Clamped to 0..max. Callable from any thread.
	 */
	public final void setValue(int value) {
		setValue(value, false);
	}

	final synchronized void setValue(int value, boolean fromUser) {
		value = Math.max(0, Math.min(value, max));
		if (value != progress) {
			progress = value;
			refreshProgress(progress, fromUser);
		}
	}

	private synchronized void refreshProgress(int value, boolean fromUser) {
		if (uiThreadId == Thread.currentThread().getId()) {
			setParams(value, max, fromUser);
		} else {
			VerticalProgressUpdater updater = refreshRunnable;
			if (updater != null) {
				// Taken out while posted; run() puts it back.
				refreshRunnable = null;
				updater.setParams(value, max, fromUser);
			} else {
				updater = new VerticalProgressUpdater(this, value, max, fromUser);
			}
			post(updater);
		}
	}

	/**
	 * Applies a progress on the UI thread: sets the drawable level and tells onSlide.
	 */
	final synchronized void setParams(int value, int maxValue, boolean fromUser) {
		float scale = maxValue > 0 ? (float) value / (float) maxValue : 0.0F;
		progressDrawable.setLevel((int) (scale * MAX_LEVEL));
		invalidate();
		onSlide(scale, fromUser);
	}

	private void updateTrackBounds(int w, int h) {
		int available = w - getPaddingLeft() - getPaddingRight();
		int trackWidth = Math.min(getTrackWidth(), available);
		int left = getPaddingLeft() + (available - trackWidth) / 2;
		progressDrawable.setBounds(left, getPaddingTop() + trackInset, left + trackWidth,
				h - getPaddingBottom() - trackInset);
	}

	/**
	 * The drawable's own width, or 6 dp for a drawable without one.
	 */
	private int getTrackWidth() {
		int width = progressDrawable.getIntrinsicWidth();
		return width > 0 ? width : (int) (6 * getResources().getDisplayMetrics().density + 0.5F);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateTrackBounds(w, h);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(
				resolveSize(getTrackWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(2 * trackInset + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		progressDrawable.draw(canvas);
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who == progressDrawable || super.verifyDrawable(who);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (progressDrawable.isStateful()) {
			progressDrawable.setState(getDrawableState());
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.progress = progress;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		setValue(saved.progress);
	}

	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new VerticalProgressSavedStateCreator();
		int progress;

		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Used by VerticalProgressSavedStateCreator; the byte only tells this form apart.
		 */
		SavedState(Parcel in, byte unused) {
			super(in);
			progress = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(progress);
		}
	}
}
