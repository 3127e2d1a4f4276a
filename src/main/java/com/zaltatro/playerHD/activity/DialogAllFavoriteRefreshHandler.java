package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 处理刷新界面
 */
final class DialogAllFavoriteRefreshHandler extends Handler {
	final DialogAllFavoriteActivity activity;

	public DialogAllFavoriteRefreshHandler(DialogAllFavoriteActivity activity2,
			Looper looper) {
		super(looper);
		activity = activity2;
	}
	
	/**
	 * Runs on the looper given to the constructor.
	 */
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;

		case 0:
			// arg1 picks the list: 1, 2, or 3 for both; any other value goes straight to
			// createPlaylistAndAddSongs.
			if (msg.arg1 == 3) {// 3 表示同时刷新 1 和 2
				activity.createPlaylistAndAddSongs(1);
				activity.createPlaylistAndAddSongs(2);
			} else {
				activity.createPlaylistAndAddSongs(msg.arg1);
			}
			break;
		}
	}
}
