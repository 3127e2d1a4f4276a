/*
 * Turns add results from the worker into UI feedback. For both add cases it toasts the outcome,
 * broadcasts a playlist update on success, removes dialog 1, broadcasts the waiting-dialog removal
 * with result 1, and finishes the activity.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHDyy.R;

/**
 * 本地列表消息处理器类
 */
final class DialogAddToHandler extends Handler {
	final DialogAddToActivity activity;

	DialogAddToHandler(DialogAddToActivity activity2) {
		activity = activity2;
	}
	
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 3:
			activity.showToast("新建列表成功");
			break;
		case 1: {
			// arg1 is the added count from the worker; 0 or less shows the song-exists toast.
			if (msg.arg1 > 0) {
				activity.showToast(R.string.tip_addtoplaylist_success);
				activity.sendBroadcast(new Intent(
						"com.kugouhd.android.update_playlist"));
			}else{
				activity.showToast("歌曲已经存在");
			}
			activity.removeDialog(1);
			activity.sendBroadcast(new Intent("com.kugouhd.android.remove_watting_dialog").putExtra("result", 1));
			activity.finish();
		}
			break;
		case 2:
			// obj must be the Boolean from addSongsToCloud; false covers both a failed connection
			// and a song already added.
			boolean result = (Boolean) msg.obj;

			if (result == true) {
				activity.showToast(R.string.tip_addtoplaylist_success);
				activity.sendBroadcast(new Intent(
						"com.kugouhd.android.update_playlist"));
				activity.sendBroadcast(new Intent(
						"com.kugouhd.android.add_net_fav_success"));
			}else{
				activity.showToast("连接失败或该歌曲已添加");
			}
			activity.removeDialog(1);
			activity.sendBroadcast(new Intent("com.kugouhd.android.remove_watting_dialog").putExtra("result", 1));
			activity.finish();
			break;
		}
	}
}
