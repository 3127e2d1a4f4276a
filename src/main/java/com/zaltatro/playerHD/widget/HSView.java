package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Horizontal pager of the guide: the children of its one child are the pages, each made as wide
 * as the view. A release snaps to the nearest page, or to the neighbour after a swipe of a
 * quarter page. Swiping on past the last page tells the DismissCallback.
 */
public class HSView extends HorizontalScrollView {
	private DismissCallback dismissCallback;
	private float downX;
	private int downScrollX;
	private boolean dismissed;

	public HSView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	public final void setDismissCallback(DismissCallback callback) {
		dismissCallback = callback;
	}

	private int getPageCount() {
		if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
			return 1;
		}
		return Math.max(1, ((ViewGroup) getChildAt(0)).getChildCount());
	}

	/**
	 * Gives every page the view's width.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (width > 0 && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
			ViewGroup pages = (ViewGroup) getChildAt(0);
			for (int i = 0; i < pages.getChildCount(); i++) {
				View page = pages.getChildAt(i);
				ViewGroup.LayoutParams lp = page.getLayoutParams();
				if (lp != null && lp.width != width) {
					// Set in place during this measure pass; forceLayout keeps the row from reusing
					// its last measure.
					lp.width = width;
					page.forceLayout();
					pages.forceLayout();
				}
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downScrollX = getScrollX();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downScrollX = getScrollX();
		}
		if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
			// Kept even without pages, so a swipe can still dismiss the guide.
			super.onTouchEvent(ev);
			return true;
		}
		// The release is handled here instead of flinging.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
		int width = getWidth();
		if (width == 0) {
			return true;
		}
		int lastPage = getPageCount() - 1;
		int page = downScrollX / width;
		float moved = downX - ev.getX();
		if (action == MotionEvent.ACTION_UP && moved > width / 4) {
			if (page >= lastPage) {
				if (!dismissed && dismissCallback != null) {
					dismissed = true;
					dismissCallback.onDismissed();
				}
				return true;
			}
			page++;
		} else if (action == MotionEvent.ACTION_UP && moved < -width / 4 && page > 0) {
			page--;
		}
		smoothScrollTo(Math.min(page, lastPage) * width, 0);
		return true;
	}
}
