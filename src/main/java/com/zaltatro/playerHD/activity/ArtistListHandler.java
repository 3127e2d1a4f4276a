/*
 * Handles the end of an artist list load on the activity's thread. It removes dialog 2, shows the
 * list for code 1 or the empty view for code 0, and then refreshes the adapter in every case.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

final class ArtistListHandler extends Handler {
	
	final ArtistListActivity artistListActivity;
	
	ArtistListHandler(ArtistListActivity artistListActivity){
		super();
		this.artistListActivity = artistListActivity;
	}
	
	/** {@inheritDoc} */
	@Override
	public final void handleMessage(Message msg) {
		artistListActivity.removeDialog(2);
		switch (msg.what) {
		case 1: {
			artistListActivity.showListView();
			break;
		}
		case 0: {
			artistListActivity.showEmptyView();
			break;
		}
		}
		artistListActivity.adapter.notifyDataSetChanged();
	}
}
