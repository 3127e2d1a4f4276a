/*
 * Opens the playlist at the tapped list position; the position goes to openPlaylist unchanged and
 * the row id is ignored.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
		
	final MyPlayListActivity activity;

	ItemClickListener(MyPlayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int index, long id) {
		this.activity.openPlaylist(index);
	}

}
