/*
 * Hosts a horizontally paged container: a left panel narrower than the view by touchSlop, followed
 * by full-width pages, with getScrollX selecting what is shown. onMeasure and onLayout size and
 * place the children and fix the geometry (leftSideWidth, viewWidth) that getPageScrollX,
 * computeDuration and getScrollFraction read. onInterceptTouchEvent decides when a horizontal drag
 * takes the gesture from the children; onTouchEvent then follows the finger and, on release, picks
 * a page through showLeftPage, showRightPage or setCurrentPage. Those start the Scroller, and
 * computeScroll advances it each frame and commits targetPage into currentPage when it stops. Page
 * requests made before the first layout are held in pendingPage and replayed from onLayout.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.ViewAnimator;

import com.zaltatro.playerHD.activity.MediaActivity;
import com.zaltatro.playerHD.activity.NetMediaTabActivity;
import com.zaltatro.playerHD.utils.AppUtils;

public class KGSideBarLayout extends ViewGroup 
{
	/**
	 * Static, so one flag governs every instance; while it is false both touch handlers return
	 * true at once and consume every event, so children receive no touches.
	 */
	private static boolean touchEnabled = false;
	private Context context;
    private Scroller scroller;
    private int leftSideId;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Scroll position at the last down or pointer switch; together with lastTouchX it anchors a
     * drag, so the new scroll is startScrollX + lastTouchX - current x.
     */
    private int startScrollX;
    private int pageScrollDuration;
    private int viewWidth;
    private int viewHeight;
    private int activePointerId;
    private int rightSideId;
    private int currentPage = 0;
    /**
     * Page the running animation is heading to; computeScroll sets it to -1 once it has committed
     * it, meaning nothing is pending.
     */
    private int targetPage;
    private int dragState = 0;
    private boolean laidOut = false;
    private ViewAnimator leftSide;
    private View rightSide;
    /**
     * Starts at 0, so the first onLayout applies page 0; it is set to -1 once replayed.
     */
    private int pendingPage;
    private boolean pendingSmooth;
    private boolean restorePending;
    /**
     * Set when a down on page 0 lands in the right-edge strip; an up still in that strip with no
     * drag then opens page 1.
     */
    private boolean edgeDragPending;
    private EmptyMarkerAe scrollListener;
    private EmptyMarkerAd pageListener;
    // Values of dragState
    private static final int STATE_IDLE = 0;
    /**
     * Entered by any horizontal drag past touchSlopLarge, not only one from the edge, and the only
     * state in which this view takes the touch; STATE_DRAGGING marks a gesture left to the
     * children.
     */
    private static final int STATE_EDGE_DRAGGING = 1;
    private static final int STATE_DRAGGING = 2;
	
	/**
	 * Scales pageScrollDuration by distance: within the left panel's width it is proportional to
	 * leftSideWidth, and beyond it one full duration plus a share per viewWidth. With
	 * pageScrollDuration 300, leftSideWidth 460 and viewWidth 480, a 230 px move takes 150 ms and
	 * a 940 px move takes 300 + 300*480/480 = 600 ms. A zero width falls back to 100 ms instead of
	 * dividing by zero.
	 */
	private int computeDuration(int distance) 
	 {
	        int absDistance = Math.abs(distance);
	        int duration;

	        if(absDistance < leftSideWidth) 
	        {
	            if(leftSideWidth == 0)
	                duration = 100;
	            else
	                duration = pageScrollDuration * absDistance / leftSideWidth;
	        }
	        else if(viewWidth == 0)
	            duration = 100;
	        else
	            duration = pageScrollDuration + pageScrollDuration * (absDistance - leftSideWidth) / viewWidth;

	        return duration;
	 }
	
    /**
     * Animates back to scrollX 0 and sets currentPage and targetPage to 0 at once, before the
     * animation ends, so computeScroll later commits the same page and reports it as finished.
     */
    private void showLeftPage()
    {
    	int oldscroller = getScrollX();
    	int newscroller = 0 - oldscroller;
    	int computeDuration = computeDuration(newscroller);
    	if(!scroller.isFinished())
    		scroller.abortAnimation();
    	scroller.startScroll(oldscroller, 0, newscroller, 0, computeDuration);
    	currentPage = 0;
    	postInvalidate();
    	targetPage = 0;
        notifyPageChanged(targetPage, false);
    }
    
    /**
     * Before the first layout the widths are unknown, so the request is only stored and onLayout
     * replays it. After that, the page is clamped to the child range and the Scroller runs from
     * the current scroll to getPageScrollX(page).
     */
    private void setCurrentPage(int page, boolean smooth)
    {
        if(!laidOut)
        {
            pendingPage = page;
            pendingSmooth = smooth;
        } 
        else 
        {
            page = Math.max(0, Math.min(page, getChildCount() - 1));
            int pageDelta = Math.abs(page - currentPage);
            boolean pageChanged;

            // The page counts as changed unless it is already current and no other target is in
            // flight.
            if((targetPage == -1 || targetPage == page) && currentPage == page)
                pageChanged = false;
            else
                pageChanged = true;

            targetPage = page;
            int pageScrollX = getPageScrollX(page);
            int scrollX = getScrollX();
            int deltaX = pageScrollX - scrollX;
            // For jumps of more than one page the time is one pageScrollDuration per page. For a
            // move to the same or an adjacent page it is proportional to the remaining distance
            // over viewWidth, e.g. 240 px of a 480 px width at 300 ms gives 150 ms.
            int duration = pageScrollDuration * pageDelta;
            if(pageDelta <= 1)
            {
                int absDeltaX = Math.abs(deltaX);
                int nearDuration;
                if(viewWidth == 0)
                    nearDuration = 100;
                else
                    nearDuration = pageScrollDuration * absDeltaX / viewWidth;
                duration = nearDuration;
            }
            awakenScrollBars(duration);
            
            // A zero duration is replaced by the pixel distance taken as milliseconds; if deltaX
            // is also 0 it stays 0.
            if(duration == 0) duration = Math.abs(deltaX);
            if(!scroller.isFinished()) scroller.abortAnimation();
            
            scroller.startScroll(scrollX, 0, deltaX, 0, duration);
            // Only a smooth call that changes the page reports the start here; the finished report
            // comes from computeScroll once the scroller stops.
            if(pageChanged && smooth)
                notifyPageChanged(targetPage, false);
            invalidate();
        }
    }
    
    /**
     * When the lifted pointer is the tracked one, tracking moves to the other of the first two
     * pointers. The drag anchors and the velocity history are reset so the scroll does not jump.
     */
    private void onPointerUp(MotionEvent motionevent)
    {
        // Bits 8-15 of the action hold the index of the pointer going up.
        final int actionIndex = (motionevent.getAction() & 65280) >> 8;
        if(PointerCompat.getPointerIdAt(motionevent, actionIndex) == activePointerId)
        {
            int index = 0;
            if(actionIndex == 0)
                index = 1;
            lastTouchX = PointerCompat.getPointerX(motionevent, index);
            lastTouchY = PointerCompat.getPointerY(motionevent, index);
            startScrollX = getScrollX();
            activePointerId = PointerCompat.getPointerIdAt(motionevent, index);
            if(velocityTracker != null)
                velocityTracker.clear();
        }
    }
    
    /**
     * Page 0 sits at 0 and page n at leftSideWidth + (n-1)*viewWidth; with 460 and 480, page 2 is
     * at 940. Out-of-range pages are clamped to the children first.
     */
    private int getPageScrollX(int page)
    {
        int clampedPage = Math.max(0, Math.min(page, getChildCount() - 1));
        int scrollX = 0;
        if(clampedPage != 0)
            scrollX = leftSideWidth + (clampedPage - 1) * viewWidth;
        return scrollX;
    }
    
    /**
     * Mirrors showLeftPage but targets scrollX leftSideWidth and page 1.
     */
    private void showRightPage()
    {
    	int oldscroller = getScrollX();
    	int newscroller = leftSideWidth - oldscroller;
    	int computeDuration = computeDuration(newscroller);
    	if(!scroller.isFinished())
        	scroller.abortAnimation();
    	scroller.startScroll(oldscroller, 0, newscroller, 0, computeDuration);
    	currentPage = 1;
    	postInvalidate();
    	targetPage = 1;
        notifyPageChanged(targetPage, false);
    }
    
    /**
     * finished is true only for the call from computeScroll after the scroller stops; every other
     * caller passes false.
     */
    private void notifyPageChanged(int page, boolean finished)
    {
        if(pageListener != null)
        {
            if(finished)
            {
            	EmptyMarkerAd emptymarkerad = pageListener;
                getChildAt(page);
            } 
            else 
            {
            	EmptyMarkerAd markerad1 = pageListener;
                getChildAt(page);
            }
        }
        if(scrollListener != null)
        {
        	EmptyMarkerAe emptymarkerae = scrollListener;
            getScrollFraction();
        }
    }
    
    /**
     * True when x lies within touchSlop of the right edge and y is below edgeDragTop. That strip
     * is the part of the next page left visible beside the left panel.
     */
    private boolean isInEdgeDragRange(MotionEvent motionevent)
    {
        int x = (int)motionevent.getX();
        int y = (int)motionevent.getY();
        boolean inRange;
        if(Math.abs(viewWidth - x) < touchSlop && y > edgeDragTop)
            inRange = true;
        else
            inRange = false;
        return inRange;
    }
    
    private int edgeDragTop;
    private int touchSlop;
    
    private boolean isRightPageShown()
    {
        return currentPage == 1;
    }
    
    /**
     * Only when no drag is under way, tests y against the bars reported by the activity classes
     * for the shown page. Page 1 checks NetMediaTabActivity.updateTitleBarState and
     * MediaActivity.isInPlaybackBar, and page 2 checks MediaActivity.isInSlidingBar. A true result
     * makes both touch handlers skip paging for that event.
     */
    private boolean shouldInterceptTouch(MotionEvent motionevent)
    {
    	if (dragState == STATE_IDLE) 
    	{
			if (isRightPageShown())
				MediaActivity.isPlayingBarVisible();
			if (isRightPageShown() && NetMediaTabActivity.updateTitleBarState((int) motionevent.getY())) 	
				return true;
			else if (isRightPageShown() && MediaActivity.isInPlaybackBar((int) motionevent.getY()))
				return true;
			else if (currentPage == 2 && MediaActivity.isInSlidingBar((int) motionevent.getY()))
				return true;
		}
        return false;
    }

    private VelocityTracker velocityTracker;
    private int touchSlopSmall;
    private int touchSlopLarge;
    private int maxFlingVelocity;
    
    /**
     * Maps scrollX to a fractional page index: 0 to 1 across the left panel, then one per
     * viewWidth. With 460 and 480, scrollX 230 gives 0.5 and scrollX 700 gives 1 + 240/480 = 1.5.
     * Before layout it returns currentPage.
     */
    private float getScrollFraction()
    {
        float fraction;
        if(!laidOut)
        {
            fraction = currentPage;
        } 
        else 
        {
            int scrollX = getScrollX();
            if(scrollX < leftSideWidth)
                fraction = (float)scrollX / leftSideWidth;
            else
                fraction = (float)(scrollX - leftSideWidth) / viewWidth + 1;
        }
        return fraction;
    }
    
    /**
     * Applies the scroller's position each frame and keeps invalidating until the scroller
     * finishes. The first call after that copies targetPage, clamped, into currentPage, reports it
     * finished and sets targetPage to -1 so this happens once.
     */
    @Override
    public void computeScroll()
    {
        if(scroller.computeScrollOffset())
        {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if(scrollListener != null)
            {
            	EmptyMarkerAe emptymarkerae = scrollListener;
                getScrollFraction();
            }
            postInvalidate();
        } 
        else 
        if(targetPage != -1)
        {
            currentPage = Math.max(0, Math.min(targetPage, getChildCount() - 1));
            notifyPageChanged(currentPage, true);
            targetPage = -1;
        }
    }
	
	public KGSideBarLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		scroller = new Scroller(context);
		maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
	}
	
	/**
	 * Throws IllegalArgumentException when either id matches no child, because measure and layout
	 * use leftSide without null checks; the left child must also be a ViewAnimator for the cast.
	 */
	@Override
	protected void onFinishInflate()
	{
        leftSide = (ViewAnimator)findViewById(leftSideId);
        if(leftSide == null)
            throw new IllegalArgumentException("The leftSide attribute is must refer to an existing child.");
        rightSide = findViewById(rightSideId);
        if(rightSide == null)
            throw new IllegalArgumentException("The rightSide attribute is must refer to an existing child.");
	}
	
	/**
	 * Returning true hands the rest of the gesture to onTouchEvent. Apart from the touchEnabled
	 * check, only STATE_EDGE_DRAGGING or a down in the edge strip on page 0 leads to true; idle
	 * and STATE_DRAGGING leave touches with the children.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent motionevent)
	{	
		 if (!touchEnabled) return true; 
	        boolean intercept = true;
	        final int action = motionevent.getAction();
	        if (shouldInterceptTouch(motionevent)) 			
	        	return super.onInterceptTouchEvent(motionevent);
	        if(velocityTracker == null)
	            velocityTracker = VelocityTracker.obtain();
	        velocityTracker.addMovement(motionevent);
	        int pointerIndex;
	        int deltaX;
	        int deltaY;
	        float touchX;
	        float touchY;
	        // Once a horizontal drag is claimed, later moves need no further checks.
	        if((action & 255) == 2 && dragState == STATE_EDGE_DRAGGING)
	        {
	            return intercept;
	        }
	
	        switch (action & 255)
				{
				case MotionEvent.ACTION_DOWN:
					touchX = motionevent.getX();
					touchY = motionevent.getY();
					lastTouchX = touchX;
					lastTouchY = touchY;
					startScrollX = getScrollX();
					activePointerId = PointerCompat.getPointerIdAt(motionevent, 0);
					boolean finished = scroller.isFinished();
					// A down while the scroller is still moving starts in STATE_EDGE_DRAGGING, so
					// the gesture is taken at once and the finger can catch the moving page.
					byte newState = 1;
					if (finished)
						newState = 0;
					dragState = newState;
					edgeDragPending = false;
					// On page 0, a down in the right-edge strip is taken immediately so
					// onTouchEvent sees the matching up.
					if ((currentPage == 0 && isInEdgeDragRange(motionevent)))
					{
						edgeDragPending = true;
						return intercept;
					}
					break;
		
				case MotionEvent.ACTION_MOVE:
					pointerIndex = PointerCompat.getPointerIndex(motionevent,
							activePointerId);
					touchX = PointerCompat.getPointerX(motionevent, pointerIndex);
					touchY = PointerCompat.getPointerY(motionevent, pointerIndex);
					deltaX = (int) Math.abs(touchX - lastTouchX);
					deltaY = (int) Math.abs(touchY - lastTouchY);
					boolean beyondLargeSlopX;
					if (deltaX > touchSlopLarge)
						beyondLargeSlopX = true;
					else
						beyondLargeSlopX = false;
					boolean beyondSlopX;
					if (deltaX > touchSlopSmall)
						beyondSlopX = true;
					else
						beyondSlopX = false;
					boolean beyondSlopY;
					if (deltaY > touchSlopSmall)
						beyondSlopY = true;
					else
						beyondSlopY = false;
					if (beyondSlopX || beyondSlopY) {
						// A horizontally dominant move claims the gesture only past
						// touchSlopLarge; below that the state stays as it is and the next move
						// tests again. Any other move past touchSlopSmall marks STATE_DRAGGING,
						// which leaves the rest of the gesture to the children.
						if (dragState != STATE_DRAGGING && deltaX > deltaY) {
							
							if (beyondLargeSlopX) {
								dragState = STATE_EDGE_DRAGGING;
								LetterListView.onSideBarDragStart();
							}
							break;
						}
						dragState = STATE_DRAGGING;
					}
					break;
				case MotionEvent.ACTION_POINTER_UP:
					onPointerUp(motionevent);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Up or cancel ends the gesture; state, pointer and tracker are reset so the
					// next down starts fresh.
					dragState = STATE_IDLE;
					activePointerId = -1;
					if (velocityTracker != null) {
						velocityTracker.recycle();
						velocityTracker = null;
					}
					break;
				}
		
			if (dragState == STATE_DRAGGING) {
				intercept = false;
			} else if (dragState == STATE_IDLE) {
				intercept = false;
			}
			return intercept;
	}

	private int leftSideWidth;
	
	/**
	 * Child 0 is taken to be the left panel and gets leftSideWidth. The other visible children
	 * follow it edge to edge from x = leftSideWidth, and GONE ones are skipped without leaving a
	 * gap. Because leftSide is laid out separately, it must be child 0, or the loop would place it
	 * twice.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		leftSide.layout(0, 0, leftSideWidth, bottom - top);
        int childLeft = leftSideWidth;
        int childCount = getChildCount();
        for(int index = 1; index < childCount; index++)
        {
            View view = getChildAt(index);
            if(view.getVisibility() == View.GONE)
                continue;
            int childWidth = view.getMeasuredWidth();
            view.layout(childLeft, 0, childLeft + childWidth, view.getMeasuredHeight());
            childLeft += childWidth;
        }
        // Setting laidOut before the replay lets setCurrentPage take its animated branch instead
        // of storing the request again.
        laidOut = true;
        if(pendingPage >= 0)
        {
            setCurrentPage(pendingPage, pendingSmooth);
            pendingPage = -1;
        }
	}
	
	/**
	 * Fixes the geometry the paging math depends on. leftSideWidth is viewWidth minus touchSlop,
	 * so with 480 and 20 the panel is 460 px and a 20 px strip of the next page stays visible. The
	 * panel is measured at exactly that size (0x40000000 is MeasureSpec.EXACTLY), and the other
	 * children get the parent's specs unchanged.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        leftSideWidth = viewWidth - touchSlop;
        int leftWidthSpec = View.MeasureSpec.makeMeasureSpec(leftSideWidth, 0x40000000);
        int leftHeightSpec = View.MeasureSpec.makeMeasureSpec(viewHeight, 0x40000000);
        leftSide.measure(leftWidthSpec, leftHeightSpec);
        int childCount = getChildCount();
        for(int index = 1; index < childCount; index++)
        {
            View view = getChildAt(index);
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }

        // On a pending restore, jumps straight to the saved page with the scroll bar disabled so
        // it does not flash, then applies the guide and the stored start page.
        if(restorePending)
        {
            setHorizontalScrollBarEnabled(false);
            scrollTo(getPageScrollX(currentPage), 0);
            setHorizontalScrollBarEnabled(true);
            restorePending = false;
            
        	// When the guide is to be shown, page 1 is opened; the preference read next may still
        	// override it.
        	if (AppUtils.isShowGuide(getContext()))
        	{
        		showRightPage();
        		
        	}
        	// A value of 0 opens the left panel and 2 opens the second full page at viewWidth +
        	// leftSideWidth, the same offset getPageScrollX(2) gives; any other value keeps the
        	// current position.
        	int curpage = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("app_showing_which_view", 0);
        	if (curpage == 0)
        	{
        		showLeftPage();
        	}
        	else if (curpage == 2)
        	{
        		int thirdPageScrollX = viewWidth + leftSideWidth;
             	int oldscroller = getScrollX();
             	int newscroller = thirdPageScrollX - oldscroller;
             	int computeDuration = computeDuration(newscroller);
             	if(!scroller.isFinished())
             		scroller.abortAnimation();
             	scroller.startScroll(oldscroller, 0, newscroller, 0, computeDuration);
             	currentPage = 2;
             	postInvalidate();
             	notifyPageChanged(targetPage, false);
             	targetPage = 2;
             	notifyPageChanged(targetPage, false);
        	}
        }
	}
	
	/**
	 * Every path returns true, so this view keeps the gesture once it has it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionevent)
	{
		if (!touchEnabled) return true; 
		if(velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(motionevent);
        if(shouldInterceptTouch(motionevent))
        	return true;
        int action = motionevent.getAction();
        switch(action & 0xff)
        {
    
		case MotionEvent.ACTION_DOWN:
			// A down stops any running animation so the page stays under the finger, and records
			// the drag anchors.
			if (!scroller.isFinished())
				scroller.abortAnimation();
			lastTouchX = motionevent.getX();
			lastTouchY = motionevent.getY();
			startScrollX = getScrollX();
			activePointerId = PointerCompat.getPointerIdAt(motionevent, 0);
			break;
		
		case MotionEvent.ACTION_MOVE:
        	if(dragState == STATE_EDGE_DRAGGING)
            {
	            float moveX = PointerCompat.getPointerX(motionevent, PointerCompat.getPointerIndex(motionevent, activePointerId));
	            // The scroll follows the finger from the anchor: startScrollX 0, lastTouchX 400
	            // and x 300 give 100. It is clamped to 0 and, on page 0, to leftSideWidth,
	            // otherwise to the last child's right edge minus the width, so a drag never passes
	            // the outer pages.
	            int newScrollX = Math.max(0, Math.min(currentPage == 0 ? leftSideWidth : getChildAt(getChildCount() - 1).getRight() - getWidth(), (int)((startScrollX + lastTouchX) - moveX)));
	            scrollTo(newScrollX, 0);
	            if(scrollListener != null)
	            {
	            	EmptyMarkerAe emptymarkerae = scrollListener;
	                getScrollFraction();
	            }
            } 
	        else if(dragState == STATE_IDLE)
	        {
	            // In the idle state, a move whose horizontal distance passes touchSlopLarge starts
	            // a drag; unlike the intercept path, the vertical distance is not compared.
	            int pointerIndex = PointerCompat.getPointerIndex(motionevent, activePointerId);
	            float moveX = PointerCompat.getPointerX(motionevent, pointerIndex);
	            float moveY = PointerCompat.getPointerY(motionevent, pointerIndex);
	            int deltaX = (int)Math.abs(moveX - lastTouchX);
	            int deltaY = (int)Math.abs(moveY - lastTouchY);
	            int pastSlop = 0;
	            boolean beyondLargeSlopX;
	            boolean beyondSlopX;
	            boolean beyondSlopY;
	            if(deltaX > touchSlopLarge)
	                beyondLargeSlopX = true;
	            else
	                beyondLargeSlopX = false;
	            if(deltaX > touchSlopSmall)
	                beyondSlopX = true;
	            else
	                beyondSlopX = false;
	            if(deltaY > touchSlopSmall)
	                beyondSlopY = true;
	            else
	                beyondSlopY = false;
	            if(beyondSlopX || beyondSlopY)
	            {
	                pastSlop = 1;
	            }
	            if(pastSlop != 0 && beyondLargeSlopX)
	                dragState = STATE_EDGE_DRAGGING;
	        }
	        break;
		case MotionEvent.ACTION_POINTER_UP:
			onPointerUp(motionevent);
			break;
		case MotionEvent.ACTION_CANCEL:
			dragState = STATE_IDLE;
			activePointerId = -1;
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		case MotionEvent.ACTION_UP:
			// A down and an up both in the right-edge strip on page 0, with no drag between them,
			// opens page 1.
			if ((edgeDragPending && isInEdgeDragRange(motionevent) && dragState == STATE_IDLE)) {
				showRightPage();
				edgeDragPending = false;
				break;
			}
			if (dragState == STATE_EDGE_DRAGGING)
			{
				float upX = PointerCompat.getPointerX(motionevent,
						PointerCompat.getPointerIndex(motionevent,
								activePointerId));
				VelocityTracker velocitytracker = velocityTracker;
				// Velocity is in pixels per second, capped at the system's maximum fling speed; a
				// positive value means the finger moved right, toward earlier pages.
				velocitytracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int velocityX = (int) velocitytracker.getXVelocity();
				boolean movedFar;
				// A fling needs more than 100 px of travel from the last anchor as well as more
				// than 500 px/s.
				if (Math.abs(lastTouchX - upX) > 100F)
					movedFar = true;
				else
					movedFar = false;
				float fraction = getScrollFraction();
				int nearestPage = Math.round(fraction);
				// A rightward fling steps back: with currentPage 2 at fraction 1.7 the nearest
				// page is 2, and 1.7 <= 2 gives page 1, so min(2, 1) = 1. On page 0 such a fling
				// falls through to the snap branch.
				if (movedFar && velocityX > 500 && currentPage > 0) {
					boolean atOrBeforeNearest;
					int page = currentPage;
					int newPage;
					if (fraction <= (float) nearestPage)
						atOrBeforeNearest = true;
					else
						atOrBeforeNearest = false;
					if (atOrBeforeNearest)
						page = currentPage - 1;
					newPage = Math.min(nearestPage, page);
					setCurrentPage(newPage, true);
				} else if (movedFar && velocityX < -500) {
					boolean atOrAfterNearest;
					int page = currentPage;
					int newPage;
					if (fraction >= (float) nearestPage)
						atOrAfterNearest = true;
					else
						atOrAfterNearest = false;
					if (atOrAfterNearest)
						page = 1 + currentPage;
					newPage = Math.max(nearestPage, page);
					setCurrentPage(newPage, true);
				} else {
					// Without a fling the scroll snaps. Within the left panel it goes to the
					// nearer end; beyond the panel it goes to the nearest full page, e.g. scrollX
					// 1000 gives (1000 - 460 + 240) / 480 + 1 = 2.
					int scrollX = getScrollX();
					if (scrollX < leftSideWidth) {
						if (scrollX > leftSideWidth / 2)
							showRightPage();
						else
							showLeftPage();
					} else {
						int newPage = (scrollX - leftSideWidth + viewWidth / 2)
								/ viewWidth + 1;
						setCurrentPage(newPage, true);
					}
				}
			} else {
				// An up that was neither an edge tap nor a horizontal drag is reported as a click.
				performClick();
			}
			
			dragState = STATE_IDLE;
			activePointerId = -1;
			break;

		}
		return true;
	}
}
