/*
 * Opens the playlist whose index is stored as the clicked view's Integer tag; a missing or
 * non-Integer tag throws.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class TagClickListener implements View.OnClickListener {
		
	final MyPlayListActivity activity;

	TagClickListener(MyPlayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		int index = ((Integer) view.getTag()).intValue();
		this.activity.openPlaylist(index);
	}

}
