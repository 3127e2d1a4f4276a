/*
 * Pages through the children of a RelativeLayout sideways. Children from index 1 are placed side
 * by side, each one measured view width wide, and a Scroller animates scrollX between them, driven
 * frame by frame from computeScroll. onInterceptTouchEvent decides whether a gesture is a
 * horizontal swipe, which this view takes over, or a vertical move, which is left to the children.
 * onTouchEvent then drags scrollX and, on release, picks a page from the fling velocity or the
 * nearest position. Listeners get onPageScrolled when a move starts and onPageSelected once the
 * scroll ends and currentPage is committed. Requests made before the first layout are kept in
 * pendingPage and replayed by onLayout.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.zaltatro.playerHD.activity.MediaActivity;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

public class KGPageScroller extends RelativeLayout {

	private int initialPage;
	private int scrollSpeed;
	private Scroller scroller = null;
	/**
	 * 0 while no direction is decided, 1 while this view owns a horizontal drag, 2 once a vertical
	 * move has been left to the children.
	 */
	private int touchMode = 0;
	private float downX;
	private float downY;
	private int scrollStartX;
	private int currentPage;
	private int pageWidth;
	/**
	 * X where page 1 starts; onMeasure resets it to 0, so page n sits at (n - 1) * pageWidth.
	 */
	private int pageOffset;
	private int viewHeight;
	private boolean pendingTap = false;
	private int touchSlop;
	private int swipeSlop;
	/**
	 * Minimum distance in pixels between down and up for a fling to change page.
	 */
	private final int swipeThreshold = 100;
	private int maxFlingVelocity;
	/**
	 * In pixels per second, since the velocity is computed with units of 1000.
	 */
	private final int flingVelocity = 500;
	private int buttonWidth;
	private int buttonHeight;
	private ScrollListener scrollListener;
	private OnPageChangeListener pageChangeListener;
	private VelocityTracker velocityTracker;
	private boolean laidOut = false;
	private boolean needsInitialScroll = true;
	private int pendingPage = -1;
	private boolean pendingSmooth = false;
	/**
	 * Page the running scroll heads for; -1 means there is nothing to commit when the scroller
	 * stops.
	 */
	private int targetPage = -1;
	private int activePointerId = -1;

	/**
	 * Time grows with distance beyond pageOffset. Example with scrollSpeed 50, pageOffset 0,
	 * pageWidth 800, distance 400: the else branch gives 50 + 50 * 400 / 800 = 75.
	 */
	private int computeDuration(int distance) {
		int duration = 100;
		int pageDistance = Math.abs(distance);
		if (pageDistance < this.pageOffset) {
			if (this.pageOffset != 0) {
				duration = (this.scrollSpeed * pageDistance) / this.pageOffset;
			}
		} else {
			if (this.pageWidth != 0) {
				duration = this.scrollSpeed
						+ (this.scrollSpeed * (pageDistance - pageOffset))
						/ this.pageWidth;
			}
		}
		return duration;
	}

	public static void initStatic() {
	}

	public static void releaseStatic() {
	}

	/**
	 * Shared by every instance; until enable() runs, both touch methods return true at once.
	 */
	private static boolean enabled = false;

	public static boolean isSwipeDisabled() {
		return false;
	}

	public static void enable() {
		enabled = true;
	}

	public KGPageScroller(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KGPageScroller(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context, new AccelerateInterpolator());
		TypedArray a = context.obtainStyledAttributes(attrs,
				com.zaltatro.playerHD.Styleable.PAGE_SCROLLER, defStyle, 0);
		buttonWidth = context.getResources().getDrawable(
				R.drawable.btn_title_navigation_default)
				.getIntrinsicWidth();
		buttonHeight = context.getResources().getDrawable(
				R.drawable.btn_title_navigation_default)
				.getIntrinsicHeight();
		// Style attribute 0 sets the scroll speed and 1 the start page, defaulting to 50 and 0.
		scrollSpeed = a.getInt(0, 50);
		initialPage = a.getInt(1, 0);
		currentPage = initialPage;
		a.recycle();

		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // A horizontal move must pass twice the system touch slop before it counts as a swipe.
        swipeSlop = 2 * touchSlop;
	}

	/**
	 * Before layout the committed page is returned. After layout scrollX is mapped to a page with
	 * int division: scrollX 1200, pageOffset 0, pageWidth 800 gives 1 + 1200 / 800 = 2.
	 */
	private float getFractionalPage() {
		if (!laidOut) {
			return currentPage;
		}
		float page;
		int scrollX = getScrollX();
		if (scrollX < pageOffset) {
			page = scrollX / pageOffset;
		} else {
			page = 1 + (scrollX - pageOffset) / pageWidth;
		}
		return page;
	}

	private void scrollToPage(int pageNumber, boolean smooth) {
		// Page positions depend on measured widths, so the request is stored and replayed by
		// onLayout.
		if (!laidOut) {
			pendingPage = pageNumber;
			pendingSmooth = smooth;
			return;
		}
		pageNumber = Math.max(0,
				Math.min(pageNumber, getChildCount() - 1));
		int pageDistance = Math.abs(pageNumber - currentPage);
		// Reported when the target changes mid-scroll or the page differs from the committed one.
		boolean notifyPageChange = (targetPage != -1 && targetPage != pageNumber)
				|| currentPage != pageNumber;
		targetPage = pageNumber;
		int pageOffset = getPageOffset(pageNumber);
		int startX = getScrollX();
		int deltaX = pageOffset - startX;
		int duration = this.scrollSpeed * pageDistance;
		// Within one page the time scales with the pixel distance: 400 px at pageWidth 800 and
		// speed 50 gives 25.
		if (pageDistance <= 1) {
			int dirtyDistance = Math.abs(deltaX);
			if (this.pageWidth != 0) {
				duration = (this.scrollSpeed * dirtyDistance) / this.pageWidth;
			} else {
				duration = 100;
			}
		}
		awakenScrollBars(duration);
		// A zero result falls back to one millisecond per pixel.
		if (duration == 0) {
			duration = Math.abs(deltaX);
		}
		// Aborting first lets the new scroll start from where the view is now.
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		scroller.startScroll(startX, 0, deltaX, 0, duration);
		// Only smooth requests report onPageScrolled here; onPageSelected always follows when
		// computeScroll commits.
		if (notifyPageChange && smooth) {
			dispatchPageEvent(targetPage, false);
		}
		invalidate();
	}

	public final void setScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	public final void setPageChangeListener(OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	/**
	 * Sets currentPage to 1 at once but also sets targetPage, so computeScroll reports
	 * onPageSelected(1) when the animation ends.
	 */
	public final void showPageOne() {
		int startX = this.getScrollX();
		int deltaX = this.pageOffset - startX;
		int duration = computeDuration(deltaX);
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		scroller.startScroll(startX, 0, deltaX, 0, duration);
		currentPage = 1;
		this.postInvalidate();
		this.targetPage = 1;
		dispatchPageEvent(this.targetPage, false);
	}

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame applies its position and posts another invalidate to
		// get the next frame. Once it stops, the target page is clamped to the child range,
		// committed and reported exactly once, because targetPage is then reset.
		if (scroller.computeScrollOffset()) {
			this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			if (scrollListener != null) {
				getFractionalPage();
			}
			this.postInvalidate();
		} else {
			if (targetPage != -1) {
				currentPage = Math.max(0,
						Math.min(targetPage, getChildCount() - 1));
				dispatchPageEvent(currentPage, true);
				targetPage = -1;
			}
		}
	}

	/**
	 * Only moves forward from page 1; from any other page it heads to page one instead. pageWidth
	 * + pageOffset equals getPageOffset(2).
	 */
	public final void showPageTwo() {
		if (this.currentPage != 1) {
			this.showPageOne();
			return;
		}
		int startX = getScrollX();
		int deltaX = pageWidth + pageOffset - startX;
		int duration = computeDuration(deltaX);
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
		}
		scroller.startScroll(startX, 0, deltaX, 0, duration);
		currentPage = 2;
		this.postInvalidate();
		targetPage = 2;
		dispatchPageEvent(this.targetPage, false);
	}

	/**
	 * Shows page one from page two and page two from any other page.
	 */
	public final void toggle() {
		if (isOnPageTwo()) {
			showPageOne();
		} else {
			showPageTwo();
		}
	}

	/**
	 * Ends a running scroll at once: the view jumps to where the scroll was heading and the target
	 * page is committed, as computeScroll does when the scroller runs out.
	 */
	public final void finishScroll() {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
		}
		if (targetPage != -1) {
			currentPage = Math.max(0,
					Math.min(targetPage, getChildCount() - 1));
			dispatchPageEvent(currentPage, true);
			targetPage = -1;
		}
	}

	public final boolean isOnPageOne() {
		return this.currentPage == 1;
	}

	public final boolean isOnPageTwo() {
		return this.currentPage == 2;
	}

	/*
	 * ======================================================================
	 * Touch Handling
	 */

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!enabled) {
			return true;
		}
		
		final int action = ev.getAction();
		
		// Touches on the playback or sliding bar get RelativeLayout's default handling, so those
		// bars keep their own touches.
		if (shouldInterceptTouch(ev)) {
			return super.onInterceptTouchEvent(ev);
		} else {
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			}
			velocityTracker.addMovement(ev);
			switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_UP:
            	handlePointerUp(ev);
                break;
			case MotionEvent.ACTION_MOVE: {
				// A horizontal drag is already claimed, so there is nothing left to decide.
				if (touchMode == 1) {
					break;
				}
				final int pointerIndex = PointerCompat.getPointerIndex(ev, activePointerId);
				final float x = PointerCompat.getPointerX(ev, pointerIndex);
				final float y = PointerCompat.getPointerY(ev, pointerIndex);
				final int xDiff = (int) Math.abs(x - downX);
				final int yDiff = (int) Math.abs(y - downY);
				final boolean xSwipe = xDiff > swipeSlop;
                final boolean xMoved = xDiff > touchSlop;
                final boolean yMoved = yDiff > touchSlop;
                if (xMoved || yMoved) {
                	if (touchMode == 2) {
                		break;
                	}
                    // The larger axis wins. A horizontal lead only claims the drag past swipeSlop,
                    // while a vertical lead sets mode 2, which later moves in this gesture never
                    // undo.
                    if (xDiff > yDiff) {
                    	if (xSwipe) {
                    		touchMode = 1;
                    		LetterListView.onPageSwipeStart();
                    	}
                    } else {
                    	touchMode = 2;
                    }
                }
                break;
			}
			case MotionEvent.ACTION_DOWN: {
				final float x = ev.getX();
				final float y = ev.getY();
				downX = x;
				downY = y;
				scrollStartX = getScrollX();
				activePointerId = PointerCompat.getPointerIdAt(ev, 0);
				// A touch landing while a scroll is still running is taken at once, so the user
				// can catch the moving page.
				touchMode = scroller.isFinished() ? 0 : 1;
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touchMode = 0;
				activePointerId = -1;
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}
			// Only mode 1 returns true, which routes the rest of the gesture to onTouchEvent.
			if (touchMode == 2) {
				return false;
			} else {
				if (touchMode == 0) {
					return false;
				}
			}
			return true;
		}
	}

	/**
	 * Never true once a gesture mode is set. On page 1 it checks the playback bar and on page 2
	 * the sliding bar, at the touch's y.
	 */
	private boolean shouldInterceptTouch(MotionEvent ev) {
		if (touchMode != 0) {
			return false;
		}
		boolean result = false;
		if (this.isOnPageOne()) {
			MediaActivity.isPlayingBarVisible();
		}
		if (this.isOnPageOne() && MediaActivity.isInPlaybackBar((int) ev.getY())) {
			result = true;
		} else if (this.isOnPageTwo() && MediaActivity.isInSlidingBar((int) ev.getY())) {
			result = true;
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!enabled) {
			return true;
		}

		final int action = event.getAction();

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		// Bar touches are consumed without moving the pages.
		if (shouldInterceptTouch(event)) {
			return true;
		} else {
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				downX = event.getX();
				downY = event.getY();
				scrollStartX = getScrollX();
				activePointerId = PointerCompat.getPointerIdAt(event, 0);
				break;
			}
			case MotionEvent.ACTION_POINTER_UP:
            	handlePointerUp(event);
                break;
			case MotionEvent.ACTION_MOVE: {
				// scrollX follows the finger from scrollStartX, clamped between 0 and the last
				// child's right edge minus the view width. Example: start 800, downX 500, x 300
				// gives 1000.
				if (touchMode == 1) {
					final int pointerIndex = PointerCompat.getPointerIndex(event, activePointerId);
					final float x = PointerCompat.getPointerX(event, pointerIndex);
					scrollTo(Math.max(0,
							Math.min(getChildAt(getChildCount() - 1).getRight()
									- this.getWidth(), (int) (scrollStartX
									+ downX - x))), 0);
					if (scrollListener != null) {
						getFractionalPage();
					}
					break;
				} else if (touchMode == 0) {
					final int pointerIndex = PointerCompat.getPointerIndex(event, activePointerId);
					final float x = PointerCompat.getPointerX(event, pointerIndex);
					final float y = PointerCompat.getPointerY(event, pointerIndex);
					final int xDiff = (int) Math.abs(x - downX);
					final int yDiff = (int) Math.abs(y - downY);
					final boolean xSwipe = xDiff > swipeSlop;
	                final boolean xMoved = xDiff > touchSlop;
	                final boolean yMoved = yDiff > touchSlop;
					// Here a vertical move alone never starts a drag; the horizontal distance must
					// also pass swipeSlop.
					if ((xMoved || yMoved) && xSwipe) {
						touchMode = 1;
					}
					break;
				}
				break;
			}
			case MotionEvent.ACTION_UP:
				if (pendingTap) {
					int x = (int) event.getX();
					int y = (int) event.getY();
					boolean inButton = Math.abs(this.pageWidth - x) < buttonWidth
							&& y > buttonHeight;
					if (inButton && touchMode == 0) {
						showPageOne();
						pendingTap = false;
						break;
					}
				}
				if (touchMode == 1) {
					final int pointerIndex = PointerCompat.getPointerIndex(event, activePointerId);
					final float x = PointerCompat.getPointerX(event, pointerIndex);
					final VelocityTracker velocityTracker = this.velocityTracker;
					velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
					final int velocityX = (int) velocityTracker.getXVelocity();
					final float xDiff = downX - x;
					boolean xSwipe = Math.abs(xDiff) > swipeThreshold;
					float fractionalPage = getFractionalPage();
					int page = Math.round(fractionalPage);
					// Positive velocity means the finger moved right, toward lower pages. It needs
					// more than 100 px and 500 px/s, and is skipped on page 0.
					if (xSwipe && velocityX > flingVelocity && currentPage > 0) {
						int nextPage = fractionalPage <= page ? currentPage - 1
								: currentPage;
						scrollToPage(Math.min(page, nextPage), true);
					} else if (xSwipe && velocityX < -flingVelocity) {
						int nextPage = fractionalPage >= page ? currentPage + 1
								: currentPage;
						scrollToPage(Math.max(page, nextPage), true);
					} else {
						// A slow release snaps to the nearest page. Example with pageOffset 0,
						// pageWidth 800, x1 1300: (1300 + 400) / 800 + 1 = 3.
						int x1 = getScrollX();
						if (x1 < pageOffset) {
							if (x1 > pageOffset / 2) {
								this.showPageOne();
							}
						} else {
							int finalPage = ((x1 - pageOffset + pageWidth / 2) / pageWidth) + 1;
							scrollToPage(finalPage, true);
						}
					}
				} else {
					// Without a drag the release counts as a click on this view.
					performClick();
				}
				touchMode = 0;
				activePointerId = -1;
				break;
			case MotionEvent.ACTION_CANCEL:
				touchMode = 0;
				activePointerId = -1;
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}
		}
		return true;
	}

	/**
	 * When the tracked finger lifts, the other finger takes over. Its position becomes the new
	 * down point and scrollStartX is reset, so the drag continues without a jump. The velocity
	 * history is cleared too.
	 */
	private void handlePointerUp(MotionEvent ev) {
		final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = PointerCompat.getPointerIdAt(ev, pointerIndex);
        if (pointerId == activePointerId) {
        	final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            downX = PointerCompat.getPointerX(ev, newPointerIndex);
            downY = PointerCompat.getPointerY(ev, newPointerIndex);
            scrollStartX = getScrollX();
            activePointerId = PointerCompat.getPointerIdAt(ev, newPointerIndex);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }		
	}

	/**
	 * Clamps to the child range. Page 0 is at x 0 and page n at pageOffset + (n - 1) * pageWidth.
	 */
	private int getPageOffset(int page) {
		final int numPages = getChildCount();
		page = Math.max(0, Math.min(page, numPages - 1));
		return page == 0 ? 0 : pageOffset + (page - 1) * pageWidth;
	}

	/**
	 * selected true sends onPageSelected for a committed page; false sends onPageScrolled for a
	 * move that has just started.
	 */
	private void dispatchPageEvent(int targetPage, boolean selected) {
		if (pageChangeListener != null) {
			if (selected) {
				pageChangeListener.onPageSelected(targetPage);
			} else {
				pageChangeListener.onPageScrolled(targetPage);
			}
		}
		if (scrollListener != null) {
			getFractionalPage();
		}
	}

	@Override
	protected void onFinishInflate() {
	}

	/**
	 * Measure the view
	 */
	@Override
	protected void onMeasure(int width, int height) {
		// Each page is as wide as this view. Children from index 1 are measured with the parent's
		// own specs.
		super.onMeasure(width, height);
		pageWidth = MeasureSpec.getSize(width);
		viewHeight = MeasureSpec.getSize(height);
		pageOffset = 0;

		final int numPages = this.getChildCount();
		for (int i = 1; i < numPages; i++) {
			final View child = this.getChildAt(i);
			int widthSpec = width;
			int heightSpec = height;
			child.measure(widthSpec, heightSpec);
		}
		// On the first measure the view jumps without animation to the start page, with scroll
		// bars off during the jump. If the guide is to be shown, it then animates to page one.
		if (needsInitialScroll) {
			this.setHorizontalScrollBarEnabled(false);
			final int scrollX = getPageOffset(currentPage);
			scrollTo(scrollX, 0);
			this.setHorizontalScrollBarEnabled(true);
			needsInitialScroll = false;
			if (AppUtils.isShowGuide(getContext())) {
				showPageOne();
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Visible children from index 1 are placed side by side from pageOffset; GONE children
		// take no space. Setting laidOut before the replay lets scrollToPage run instead of
		// storing the request again.
		int x = pageOffset;

		final int numPages = this.getChildCount();
		for (int i = 1; i < numPages; i++) {
			final View child = this.getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int width = child.getMeasuredWidth();
				int height = child.getMeasuredHeight();
				child.layout(x, 0, x + width, height);
				x += width;
			}
		}
		laidOut = true;
		if (pendingPage >= 0) {
			scrollToPage(pendingPage, pendingSmooth);
			pendingPage = -1;
		}
	}

}
