package com.zaltatro.playerHD.activity.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view kept in step with a handle view beside it: dragging the handle scrolls
 * the content through setFraction, and scrolling the content moves the handle along its parent's
 * padded width. While the handle is being dragged, the content does not move it back.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	private View syncView;
	private boolean syncDragging;

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setSyncView(View view) {
		syncView = view;
	}

	private int getMaxScrollX() {
		if (getChildCount() == 0) {
			return 0;
		}
		return Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	/**
	 * Scrolls to the fraction of the scroll range, 0 the start and 1 the end; with a range of
	 * 600 px, 0.5 scrolls to 300.
	 */
	public final void setFraction(float fraction) {
		syncDragging = true;
		fraction = Math.max(0.0F, Math.min(fraction, 1.0F));
		scrollTo((int) (fraction * getMaxScrollX()), 0);
	}

	/**
	 * The handle was let go; scrolling the content moves it again.
	 */
	public final void onDragEnd() {
		syncDragging = false;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		int maxScrollX = getMaxScrollX();
		if (syncView == null || syncDragging || maxScrollX == 0 || !(syncView.getParent() instanceof View)) {
			return;
		}
		View parent = (View) syncView.getParent();
		int leftBound = parent.getPaddingLeft() + syncView.getPaddingLeft();
		int range = parent.getWidth() - parent.getPaddingRight() - syncView.getWidth() - leftBound;
		int left = leftBound + (int) ((float) l / maxScrollX * Math.max(0, range));
		syncView.layout(left, syncView.getTop(), left + syncView.getWidth(), syncView.getBottom());
	}
}
