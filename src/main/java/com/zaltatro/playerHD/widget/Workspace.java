/*
 * Lays its children side by side, each measured to the workspace's own width, and pages between
 * them by scrolling the view horizontally. Touches pass first through onInterceptTouchEvent, which
 * decides when a mainly horizontal move becomes a drag. They then go to onTouchEvent, which
 * follows the finger and, on release, picks a target screen from the fling velocity or the scroll
 * position. snapToScreen starts a Scroller animation that computeScroll steps on each frame, and
 * finishSnap commits the target once it ends. scrollState and nextScreen are shared by these
 * paths, and the current screen is kept across instance state saves.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager of the play page: each child is one screen as wide as the workspace. A drag
 * moves the screens with the finger and the release snaps to the nearest screen, or to the
 * neighbour after a fling. The OnScreenChangeListener hears every state change (0 idle, 1
 * dragging, 2 settling) and each screen that is reached.
 */
public class Workspace extends ViewGroup {
	/**
	 * Velocity in pixels per second, the unit computeCurrentVelocity(1000, ...) gives. Above it, a
	 * release moves one screen in the fling's direction instead of to the nearest screen.
	 */
	private static final int SNAP_VELOCITY = 600;
	private static final int INVALID_SCREEN = -1;
	private static final int SCROLL_STATE_IDLE = 0;
	static final int SCROLL_STATE_DRAGGING = 1;
	private static final int SCROLL_STATE_SETTLING = 2;

	private final int defaultScreen = 0;
	private int currentScreen = defaultScreen;
	/**
	 * Target of a snap in progress, or INVALID_SCREEN when there is none. computeScroll uses it to
	 * tell that a finished animation still has to be committed.
	 */
	private int nextScreen = INVALID_SCREEN;
	/**
	 * Changed only through setScrollState, so the listener hears each transition exactly once.
	 */
	private int scrollState = SCROLL_STATE_IDLE;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * Last x seen by either touch method. Each drag step scrolls by the difference from it and
	 * then moves it forward.
	 */
	private float lastMotionX;
	private float lastMotionY;
	/**
	 * Distance in pixels a finger must travel before a move counts as a drag, scaled to the screen
	 * density.
	 */
	private final int touchSlop;
	private final int maximumVelocity;
	private OnScreenChangeListener screenChangeListener;

	public Workspace(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public final void setOnScreenChangeListener(OnScreenChangeListener listener) {
		screenChangeListener = listener;
	}

	public final int getCurrentScreen() {
		return currentScreen;
	}

	public final void snapToDefaultScreen() {
		snapToScreen(defaultScreen);
	}

	/**
	 * Scrolls to the screen, clamped to the children. Before the first layout it jumps there.
	 */
	public final void snapToScreen(int whichScreen) {
		// Clamps the request to the existing children: with 3 children, asking for 5 gives 2. With
		// no children, min gives -1, which max raises to 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		nextScreen = whichScreen;
		// Before the first layout the width is 0 and no scroll distance can be computed, so the
		// target is applied at once.
		if (getWidth() == 0) {
			finishSnap();
			return;
		}
		// Distance from the current scroll to the target screen's left edge. With width 800,
		// scrollX 1300 and target 2, delta is 300.
		int delta = whichScreen * getWidth() - getScrollX();
		// Stopping a running animation first makes the new one start from the position actually
		// shown.
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		// One ms per pixel, at most 400 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.max(1, Math.min(Math.abs(delta), 400)));
		setScrollState(SCROLL_STATE_SETTLING);
		// Forces a redraw, which makes computeScroll run and start stepping the animation.
		invalidate();
	}

	/**
	 * Stops any snap animation and shows at once the screen it was heading to.
	 */
	final void finishSnap() {
		scroller.abortAnimation();
		// With no pending target it keeps currentScreen, so an idle call only realigns the scroll
		// to the current screen.
		int screen = nextScreen == INVALID_SCREEN ? currentScreen : nextScreen;
		// Cleared before committing, so computeScroll does not call finishSnap a second time.
		nextScreen = INVALID_SCREEN;
		// Clamps a target that no longer exists to the last child. With no children, -1 is raised
		// to 0 by setCurrentScreen.
		setCurrentScreen(Math.min(screen, getChildCount() - 1));
	}

	private void setCurrentScreen(int whichScreen) {
		currentScreen = Math.max(0, whichScreen);
		scrollTo(currentScreen * getWidth(), 0);
		setScrollState(SCROLL_STATE_IDLE);
		if (screenChangeListener != null) {
			screenChangeListener.onPageScrolled(currentScreen);
		}
	}

	void setScrollState(int state) {
		// Setting the state it already has is ignored, so the listener hears only real changes.
		if (scrollState != state) {
			scrollState = state;
			if (screenChangeListener != null) {
				screenChangeListener.onPageScrollStateChanged(state);
			}
		}
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset stays true while the animation runs. Each frame scrolls to its
		// position and posts another draw, which calls computeScroll again.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen != INVALID_SCREEN) {
			// When the animation has ended, the target is committed; finishSnap clears nextScreen,
			// so this happens only once.
			finishSnap();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Each child is forced to exactly the workspace's width, so screen i starts at i * width.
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
			// Screens are placed left to right with no gap. A GONE child takes no space, and the
			// children after it shift left.
			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
		// Layout realigns the scroll to the current screen, for example after a size change, only
		// when no snap is animating, so a running animation is not cut short.
		if (scroller.isFinished()) {
			scrollTo(currentScreen * (r - l), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Once dragging, moves are stolen without further checks, so onTouchEvent receives them.
		if (action == MotionEvent.ACTION_MOVE && scrollState == SCROLL_STATE_DRAGGING) {
			return true;
		}
		float x = ev.getX();
		float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = x;
			lastMotionY = y;
			// A touch during the snap animation takes over at once, and drops the snap's target.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
				nextScreen = INVALID_SCREEN;
				setScrollState(SCROLL_STATE_DRAGGING);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int xDiff = (int) Math.abs(x - lastMotionX);
			int yDiff = (int) Math.abs(y - lastMotionY);
			// Only a mainly horizontal move past the slop starts a drag.
			if (xDiff > touchSlop && xDiff > yDiff) {
				lastMotionX = x;
				setScrollState(SCROLL_STATE_DRAGGING);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A drag that ends here settles on the screen covering most of the view.
			if (scrollState == SCROLL_STATE_DRAGGING) {
				snapToDestination();
			}
			break;
		default:
			break;
		}
		// Returning true takes the gesture away from the children, and later events go to
		// onTouchEvent.
		return scrollState == SCROLL_STATE_DRAGGING;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no screens, touches are left unconsumed.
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
			// This path also serves touches no child took, so the slop test is repeated here,
			// without the vertical check.
			if (scrollState != SCROLL_STATE_DRAGGING
					&& Math.abs(x - lastMotionX) > touchSlop) {
				lastMotionX = x;
				setScrollState(SCROLL_STATE_DRAGGING);
			}
			if (scrollState == SCROLL_STATE_DRAGGING) {
				// deltaX is positive when the finger moves left, which scrolls toward later
				// screens.
				int deltaX = (int) (lastMotionX - x);
				lastMotionX = x;
				// With 3 children of width 800 the scroll is held within 0 to 1600, so no drag
				// goes past the first or last screen.
				int maxScrollX = (getChildCount() - 1) * getWidth();
				scrollTo(Math.max(0, Math.min(getScrollX() + deltaX, maxScrollX)), 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (scrollState == SCROLL_STATE_DRAGGING) {
				velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
				int velocityX = (int) velocityTracker.getXVelocity();
				// A positive velocity is a rightward fling toward the previous screen. On the
				// first or last screen it falls through to the nearest-screen snap.
				if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
					snapToScreen(currentScreen - 1);
				} else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
					snapToScreen(currentScreen + 1);
				} else {
					snapToDestination();
				}
			}
			// The tracker is released after every gesture and obtained again on the next touch.
			releaseVelocityTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (scrollState == SCROLL_STATE_DRAGGING) {
				snapToDestination();
			}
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
		// Adding half a width rounds to the nearest screen: (1100 + 400) / 800 = 1. A zero width
		// keeps the current screen.
		snapToScreen(width == 0 ? currentScreen : (getScrollX() + width / 2) / width);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.currentScreen = currentScreen;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// INVALID_SCREEN is the saved field's default and means no index was stored. A restored
		// index is scrolled to by the next layout when no snap runs.
		if (saved.currentScreen != INVALID_SCREEN) {
			currentScreen = saved.currentScreen;
		}
	}

	static class SavedState extends BaseSavedState {
		/**
		 * Parcelable requires a static field with this name to rebuild saved states.
		 */
		public static final Parcelable.Creator CREATOR = new WorkspaceSavedStateCreator();
		int currentScreen = INVALID_SCREEN;

		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Used by WorkspaceSavedStateCreator; the byte only tells this form apart.
		 */
		SavedState(Parcel in, byte unused) {
			// Reads the superclass data first and then the screen, the same order writeToParcel
			// writes them.
			super(in);
			currentScreen = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(currentScreen);
		}
	}
}
