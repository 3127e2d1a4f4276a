package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Seek bar with one stop per sleep time in minutes. Steps are counted from 1: step 1 is
 * getValues()[0]. The OnValueChangedListener hears the step the user releases the bar on.
 */
public class KGFractionSeekBar extends SeekBar {
	/** The sleep times offered, in minutes, as in the sleep dialog. */
	private static final int[] VALUES = { 15, 20, 30, 45 };

	private OnValueChangedListener itemSelectListener;

	public KGFractionSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMax(VALUES.length - 1);
	}

	/**
	 * A copy, so callers can't change the steps.
	 */
	public final int[] getValues() {
		return VALUES.clone();
	}

	/**
	 * Moves the bar to the step, counted from 1.
	 */
	public final void setProgressIndex(int index) {
		setProgress(index - 1);
	}

	public final void setOnItemSelectListener(OnValueChangedListener listener) {
		itemSelectListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && itemSelectListener != null) {
			itemSelectListener.onValueChanged(getProgress() + 1);
		}
		return handled;
	}
}
