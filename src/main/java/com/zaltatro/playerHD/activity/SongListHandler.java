/*
 * Handles paged song list results for a network song list activity. It attaches the adapter on the
 * first result, appends songs, and adds a load-more footer while records remain. Otherwise it
 * shows the list, an empty view or the refresh bar.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.account.SongListResult;

import java.util.ArrayList;

final class SongListHandler extends Handler {

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		// Code -2 shows the refresh bar and starts the request task with argument 0.
		case -2:
			AbstractNetSongListActivity.showRefreshBar(activity);
			AbstractNetSongListActivity.startRequestTask(activity, 0);
			break;
		default:
			// Any other code is treated as a result. A null result moves pageIndex back by one and
			// shows the refresh bar.
			SongListResult songlistresult = (SongListResult) message.obj;
			if (songlistresult != null) {
				if (!activity.hasLoaded) {
					AbstractNetSongListActivity.markLoaded(activity);
					activity.getListView().setAdapter(
							activity.adapter2);
				}
				ArrayList arraylist = songlistresult.getSongs();
				// The footer is removed first, so it comes back only when more records remain.
				AbstractNetSongListActivity.removeFooterView(activity);
				if (arraylist != null && arraylist.size() > 0) {
					activity.adapter2.addSongs(arraylist);
					// Example with 45 records and a page size of 20: after page 2, 45 > 40 adds
					// the footer; after page 3, 45 > 60 fails and no footer is added.
					if (songlistresult.getRecordCount() > activity.pageSize
							* activity.pageIndex) {
						activity.getListView().addFooterView(activity.footerView);
						AbstractNetSongListActivity.resetFooterView(activity);
					}
					activity.updateListHeight(activity.adapter2);
					AbstractNetSongListActivity.showListView(activity);
				} else if (arraylist == null || arraylist.size() != 0
						|| activity.pageIndex != 1) {
					activity.updateListHeight(activity.adapter2);
					AbstractNetSongListActivity.showListView(activity);
				} else {
					AbstractNetSongListActivity.showEmptyView(activity);
					activity.pageIndex = activity.pageIndex - 1;
				}
				// Every non-null result ends by starting the request task with argument 1.
				AbstractNetSongListActivity.startRequestTask(activity, 1);
				break;
			}
			activity.pageIndex = activity.pageIndex - 1;
			AbstractNetSongListActivity.showRefreshBar(activity);
			break;
		}
	}

	SongListHandler(AbstractNetSongListActivity abstractnetsonglistactivity) {
		super();
		activity = abstractnetsonglistactivity;
	}
	
	

	private final AbstractNetSongListActivity activity;
}
