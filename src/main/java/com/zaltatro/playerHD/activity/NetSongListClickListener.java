/*
 * Routes the net song list's header-bar buttons by view id and logs a click report with page 1 for
 * each. Play-all copies the adapter's songs into songArray and, unless that array is empty,
 * signals messageHandler with what 1 and posts the songs for insertion. Add-all opens the favorite
 * flow, and the edit-mode button calls ensureListView.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;

final class NetSongListClickListener implements View.OnClickListener {
	final AbstractNetSongListActivity activity;

	NetSongListClickListener(AbstractNetSongListActivity activity2) {
		this.activity = activity2;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.netsong_list_common_bar_header_allplay: // 全部播放
			activity.songArray = activity.adapter2.toSongArray();
			ServiceBridge.addRecord(new ClickReport(activity,
					StatEvent.CLICK_ALL_PLAY.setPage(1)));
			// A null songArray is not treated as empty and still reaches postInsertSongs; only a
			// zero-length array shows the empty-playlist toast.
			if (activity.songArray != null
					&& activity.songArray.length == 0) {
				activity.showToast(R.string.emptyplaylist);
			} else {
				activity.messageHandler.removeMessages(1);
				activity.messageHandler.sendEmptyMessage(1);
				ServiceUtil.postInsertSongs(activity.songArray);
			}
			break;
		case R.id.netsong_list_common_bar_header_all_favorite: // 全部收藏
			ServiceBridge.addRecord(new ClickReport(activity,
					StatEvent.CLICK_ADD_ALL.setPage(1)));
			activity.openAllFavorite();
			break;
		case R.id.netsong_list_common_bar_header_editmode: // 编辑模式
			ServiceBridge.addRecord(new ClickReport(activity,
					StatEvent.CLICK_SELECT.setPage(1)));
			activity.ensureListView();
			break;
		}
	}
}
