package com.zaltatro.playerHD.widget;

import android.view.MotionEvent;
import android.widget.ImageView;

public class FouceImageView extends ImageView {
	
	/**
	 * Consumes every touch, so none reaches the views behind it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		return true;
	}

	protected FouceImageView() {
		super(null);
	}

}
