package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * Image button that, once long-pressed, repeats its click every repeatInterval ms until it is
 * released. A short tap clicks once as usual.
 */
public class RepeatingImageButton extends ImageButton {
	long repeatInterval = 500L;
	private final Runnable repeater = new RepeatClickRunnable(this);

	public RepeatingImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setLongClickable(true);
	}

	/**
	 * The long press starts the repeats; the first runs at once.
	 */
	@Override
	public boolean performLongClick() {
		post(repeater);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			removeCallbacks(repeater);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
			removeCallbacks(repeater);
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * One repeat: calls the click listener without the click sound.
	 */
	final void repeatClick() {
		callOnClick();
	}
}
