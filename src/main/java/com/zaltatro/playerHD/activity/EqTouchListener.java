/*
 * Drags a view sideways inside its parent and turns its position into a fraction for the
 * activity's curve view: 0 at the left bound and 1 at the right. The grab offset is stored on
 * ACTION_DOWN and used on every ACTION_MOVE, and ACTION_UP ends the drag on the curve view.
 */
package com.zaltatro.playerHD.activity;

import android.view.MotionEvent;
import android.view.View;

final class EqTouchListener implements View.OnTouchListener {
	final EQActivity activity;
	EqTouchListener(EQActivity activity){
		this.activity=activity;
		this.dragOffsets = new int[2];
	}
	

	/** Keeps track of the original starting position of the drag. */
	final int[] dragOffsets;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		final int x = (int) event.getRawX();
		final int y = (int) event.getRawY();

		switch (action) {

		case MotionEvent.ACTION_DOWN:
			// Index 0 is the touch x inside the view, so the same point of the view stays under
			// the finger while it moves.
			dragOffsets[0] = (int) event.getX();
			dragOffsets[1] = y - v.getTop();
			break;

		case MotionEvent.ACTION_UP:
			activity.curveScrollView.onDragEnd();
			break;

		case MotionEvent.ACTION_MOVE:
			try {
				int parentLeft = ((View) v.getParent()).getPaddingLeft();
				// The bounds are the parent's inner edges, with the view's own left padding added
				// on the left.
				int leftBound = parentLeft + v.getPaddingLeft();
				int parentRight = ((View) v.getParent()).getPaddingRight();
				int rightBound = ((View) v.getParent()).getWidth();
				int left = x - dragOffsets[0];
				int right = x + v.getWidth() - dragOffsets[0];
				// Clamping keeps the width fixed: with leftBound 10 and width 40, a left of 4
				// becomes 10 and the right becomes 50.
				if (left < leftBound) {
					left = leftBound;
					right = left + v.getWidth();
				}
				if (right > rightBound - parentRight) {
					right = rightBound - parentRight;
					left = right - v.getWidth();
				}
				// Only left and right change; top and bottom stay as laid out.
				v.layout(left, v.getTop(), right, v.getBottom());

				// calculate fraction
				float fs = (left - leftBound) / (float) ((rightBound - v.getWidth() - leftBound - parentRight));

				// For a parent width of 300, right padding 10, leftBound 10 and view width 40, the
				// track is 240 px, so a left of 130 gives (130 - 10) / 240 = 0.5.
				activity.curveScrollView.setFraction(fs);
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}

		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
