/*
 * Maps result codes from the favorite flow to toasts. Codes 1 and 2 show create-playlist failures,
 * 3 and 4 failed local or cloud creation, 5 and 6 cloud favorite results, and 7 and 8 local add
 * results.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHDyy.R;

final class DialogAllFavoriteHandler extends Handler {
	final DialogAllFavoriteActivity activity;

	DialogAllFavoriteHandler(DialogAllFavoriteActivity activity2) {
		activity = activity2;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.showToast(R.string.tip_create_new_playlist_failure_null);
			break;
		case 2:
			activity.showToast(R.string.tip_create_new_playlist_failure_Repeat);
			break;
		case 3:
			activity.showToast("本地收藏创建失败");
			break;
		case 4:
			activity.showToast("网络收藏创建失败");
			break;
		case 5:
			// Codes 5 and 7 also broadcast their own success action before toasting.
			activity.sendBroadcast(new Intent(
					"com.kugouhd.android.add_net_fav_success"));
			activity.showToast("收藏云音乐成功");
			break;
		case 6:
			activity.showToast("收藏云音乐失败");
			break;
		case 7:
			activity.sendBroadcast(new Intent("com.kugouhd.android.add_local_fav_success"));
			// arg1 is the song count, so 3 reports three songs saved to playlistName.
			activity.showToast("成功收藏歌曲" + msg.arg1 + "首到"+activity.playlistName);
			break;
		case 8:
			activity.showToast("添加歌曲到"+activity.playlistName+"失败");
			break;
		}
	}
}
