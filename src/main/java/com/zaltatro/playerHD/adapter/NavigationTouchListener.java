/*
 * Tracks touches on one navigation row. Touch-down marks the row pressed and reports it as a
 * click, release or cancel clears the mark, and each step redraws the adapter.
 */
package com.zaltatro.playerHD.adapter;

import android.view.MotionEvent;
import android.view.View;

final class NavigationTouchListener implements View.OnTouchListener{
    final NavigationAdapter adapter;
	int position;
	public NavigationTouchListener(NavigationAdapter adapter,int pos){
	    this.adapter = adapter;
		position = pos;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		    adapter.pressedIndex = position;
		    // The click fires on touch-down, with a null parent and the position passed as both
		    // position and id.
		    adapter.itemClickListener.onItemClick(null, v, adapter.pressedIndex, adapter.pressedIndex);
			adapter.notifyDataSetChanged();
			break;
		case MotionEvent.ACTION_UP:
		    adapter.pressedIndex = -1;
			adapter.notifyDataSetChanged();
			break;
		case MotionEvent.ACTION_CANCEL:
		    adapter.pressedIndex = -1;
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// Returning false does not consume the event, so other handling of the view still runs.
		return false;
	}
}
