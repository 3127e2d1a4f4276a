package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.db.KGDBOperation;

import java.util.ArrayList;

final class FolderListSortHandler extends Handler {
	final FolderListActivity activity;

	public FolderListSortHandler(FolderListActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	/**
	 * what 1 and 2 set the classification type; other values keep it but still requery.
	 */
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1: // '\001'
			activity.classificationType = 1;
			break;

		case 2: // '\002'
			activity.classificationType = 2;
			break;
		}
		ArrayList items = KGDBOperation.getRankedItems(activity, 2, activity.classificationType);
		// The query runs here; the sorted items and the refresh are handed to dialogHandler on the
		// UI thread, with one pending message at most.
		activity.dialogHandler.removeMessages(0);
		activity.dialogHandler.obtainMessage(0, items).sendToTarget();
	}
}
