package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Horizontal pager of the net media tabs: the Workspace pager, which keeps no state across
 * recreation (the activity opens it on its first screen). dragging is true from the start of a
 * drag until its release; it is static, so it covers every instance.
 */
public class ScrollLayout extends Workspace {
	public static boolean dragging = false;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSaveEnabled(false);
	}

	/**
	 * Stops any animation and lays the screens out again with the current screen shown.
	 */
	public final void refresh() {
		finishSnap();
		requestLayout();
		invalidate();
	}

	@Override
	void setScrollState(int state) {
		super.setScrollState(state);
		dragging = state == SCROLL_STATE_DRAGGING;
	}
}
