package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager of the net media tabs: each child is one screen as wide as the layout. A drag
 * moves the screens with the finger and the release snaps to the nearest screen, or to the
 * neighbour after a fling. dragging is true from the start of such a drag until its release; it is
 * static, so it covers every instance.
 */
public class ScrollLayout extends ViewGroup {
	private static final int SNAP_VELOCITY = 600;

	public static boolean dragging = false;

	private int currentScreen = 0;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastMotionX;
	private float lastMotionY;
	private final int touchSlop;
	private final int maximumVelocity;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	/**
	 * Scrolls to the screen, clamped to the children.
	 */
	public final void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		currentScreen = whichScreen;
		// One ms per pixel, at most 400 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.max(1, Math.min(Math.abs(delta), 400)));
		invalidate();
	}

	/**
	 * Stops any animation and lays the screens out again with the current screen shown.
	 */
	public final void refresh() {
		scroller.abortAnimation();
		scrollTo(currentScreen * getWidth(), 0);
		requestLayout();
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
		if (scroller.isFinished()) {
			scrollTo(currentScreen * (r - l), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_MOVE && dragging) {
			return true;
		}
		float x = ev.getX();
		float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = x;
			lastMotionY = y;
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a mainly horizontal move past the slop starts a drag.
			int xDiff = (int) Math.abs(x - lastMotionX);
			if (xDiff > touchSlop && xDiff > (int) Math.abs(y - lastMotionY)) {
				lastMotionX = x;
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(x - lastMotionX) > touchSlop) {
				lastMotionX = x;
				dragging = true;
			}
			if (dragging) {
				int deltaX = (int) (lastMotionX - x);
				lastMotionX = x;
				int maxScrollX = (getChildCount() - 1) * getWidth();
				scrollTo(Math.max(0, Math.min(getScrollX() + deltaX, maxScrollX)), 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
			int velocityX = (int) velocityTracker.getXVelocity();
			if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
				snapToScreen(currentScreen + 1);
			} else {
				snapToDestination();
			}
			dragging = false;
			releaseVelocityTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			snapToDestination();
			dragging = false;
			releaseVelocityTracker();
			break;
		default:
			break;
		}
		return true;
	}

	private void releaseVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * Snaps to the screen that covers most of the view. With a width of 800, scrollX 1300 snaps to
	 * screen 2.
	 */
	private void snapToDestination() {
		int width = getWidth();
		snapToScreen(width == 0 ? currentScreen : (getScrollX() + width / 2) / width);
	}
}
