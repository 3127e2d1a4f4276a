/*
 * Adds the app-wide selected songs to the playlist picked from a context menu, then broadcasts a
 * playlist update and shows a success toast.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.MenuItem;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.widget.ContextMenuItemSelectedListener;
import com.zaltatro.playerHD.widget.ContextMenuPopup;
import com.zaltatro.playerHDyy.R;

final class PlaylistMenuListener2 implements ContextMenuItemSelectedListener {
	final EditModeListActivity activity;
	PlaylistMenuListener2(EditModeListActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onMenuItemSelected(ContextMenuPopup dialog, final MenuItem item) {
		Intent intent = item.getIntent();
		// The playlist id comes from the menu item's intent, and a missing extra reads as 0.
		long id = intent.getLongExtra("playlist", 0L);
		// Only ids above 3 are written, so ids 0 to 3, including a missing extra, add nothing and
		// show no toast.
		if (id > 3L) {
			KGDBOperation.addSongsToPlaylist(activity.getApplicationContext(), ((KugouApplicationHD)(activity.getApplication())).getSelectedSongs(), id);
			activity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist"));
			activity.showToast(R.string.tip_addtoplaylist_success);
		}
	}
}
