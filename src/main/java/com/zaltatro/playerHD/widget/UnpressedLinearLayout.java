/*
 * A LinearLayout that never shows a pressed state, whatever touch or parent tries to set it.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UnpressedLinearLayout extends LinearLayout {

	public UnpressedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setPressed(boolean pressed) {
		// The argument is ignored, so the pressed flag always stays false.
		super.setPressed(false);
	}

}
