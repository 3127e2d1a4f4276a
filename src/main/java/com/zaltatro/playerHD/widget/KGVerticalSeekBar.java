package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar turned upright: drawn rotated by -90 degrees, with the maximum at the top. Touches are
 * mapped from y, and the OnSeekBarChangeListener hears start and stop of each drag as usual.
 */
public class KGVerticalSeekBar extends SeekBar {
	private OnSeekBarChangeListener changeListener;

	public KGVerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		changeListener = listener;
		super.setOnSeekBarChangeListener(listener);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	/**
	 * The thumb is placed from the rotated size, so it is moved again after every change.
	 */
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			if (changeListener != null) {
				changeListener.onStartTrackingTouch(this);
			}
			trackTouch(event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			trackTouch(event.getY());
			break;
		case MotionEvent.ACTION_UP:
			trackTouch(event.getY());
			if (changeListener != null) {
				changeListener.onStopTrackingTouch(this);
			}
			setPressed(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			if (changeListener != null) {
				changeListener.onStopTrackingTouch(this);
			}
			setPressed(false);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * The top gives max and the bottom 0; with max 15 and a height of 300, y 100 gives 10.
	 */
	private void trackTouch(float y) {
		int height = getHeight();
		if (height > 0) {
			int max = getMax();
			setProgress(Math.max(0, Math.min(max, max - (int) (max * y / height))));
		}
	}
}
