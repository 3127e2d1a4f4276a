/*
 * A RelativeLayout that never takes on the pressed state: every setPressed call reaches the base
 * class as false.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KGRelativeLayout extends RelativeLayout {

	public KGRelativeLayout(Context context) {
		super(context);
	}

	public KGRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(false);
	}

}
