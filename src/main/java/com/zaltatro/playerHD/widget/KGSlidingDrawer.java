package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/**
 * SlidingDrawer whose handle toggles it through DrawerClickListener. expanded follows every open
 * and close, dragged ones included; locked follows lock and unlock.
 */
public class KGSlidingDrawer extends SlidingDrawer implements SlidingDrawer.OnDrawerOpenListener,
		SlidingDrawer.OnDrawerCloseListener {
	boolean expanded;
	boolean locked;

	public KGSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnDrawerOpenListener(this);
		setOnDrawerCloseListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getHandle().setOnClickListener(new DrawerClickListener(this));
	}

	@Override
	public void onDrawerOpened() {
		expanded = true;
	}

	@Override
	public void onDrawerClosed() {
		expanded = false;
	}

	@Override
	public void lock() {
		super.lock();
		locked = true;
	}

	@Override
	public void unlock() {
		super.unlock();
		locked = false;
	}
}
