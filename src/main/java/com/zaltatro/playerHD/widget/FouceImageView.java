/*
 * ImageView that returns true from every touch event without calling the superclass, so it
 * consumes all touches and skips ImageView's own click and press handling.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class FouceImageView extends ImageView {
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		return true;
	}

	public FouceImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
