/*
 * Handles two messages for HistoryListActivity on the looper it is given. Message 1 builds the
 * song adapter if needed, appends the loaded songs and queues message 2 on cleanupHandler. Message
 * 2 inserts the song in msg.obj, passing arg1, unless it is the current song.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.adapter.AudioListAdapter;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class HistoryListHandler2 extends Handler {
	final HistoryListActivity activity;
	public HistoryListHandler2(HistoryListActivity activity,Looper looper) {
		super(looper);
		this.activity=activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (activity.adapter7 == null) {
				// The adapter and its data observer are set up only once; later messages only
				// append songs.
				activity.adapter7 = new AudioListAdapter(this.activity,null, null, activity.shareClickListener,this.activity,this.activity.buildRightMenu());
				activity.adapter7.registerDataSetObserver(activity.dataObserver2);
			}
			activity.adapter7.addSongs(this.activity.loadSongs());
			// Removing any pending message first keeps at most one message 2 queued.
			activity.cleanupHandler.removeMessages(2);
			activity.cleanupHandler.sendEmptyMessage(2);
			break;
		case 2:
			 KGSong localMusic=(KGSong)msg.obj;
			 if(!ServiceUtil.isCurrentSong(localMusic))
			 {
				 ServiceUtil.insertSong((KGSong)msg.obj, msg.arg1);
			 }
			 break;
		}
	}
}
