/*
 * On message 3, counts temporary songs in the database, sets the navigation badge, and then posts
 * message 4 to messageHandler for the list refresh. NewNavigationUpdateHandler handles code 4 by
 * calling notifyDataSetChanged, so the refresh runs on messageHandler's looper rather than this
 * one.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.db.KGDBOperation;

public final class NewNavigationSyncHandler extends Handler {
	final NewNavigationActivity activity;
	
	public NewNavigationSyncHandler(final NewNavigationActivity activity,final Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 3: 
        	int totalDlCount = KGDBOperation.countTemporarySongs(activity);
        	activity.navAdapter.setBadgeCount(totalDlCount);
        	activity.messageHandler.sendEmptyMessage(4);
        	break;
        default:
        	break;
        }
	}

}
