package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.zaltatro.playerHDyy.R;

final class AddToPlaylistHandler extends Handler {
    final AddToPlaylistActivity activity;

    AddToPlaylistHandler(AddToPlaylistActivity activity) {
        this.activity = activity;
    }

    /**
     * what 1 is a local result and what 2 a cloud result, both with a positive arg1 on success.
     * On success the playlist screens reload through update_playlist_audio. Either way the waiting
     * dialog closes and the screen goes back.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
        case 2:
            if (msg.arg1 > 0) {
                activity.showToast(R.string.tip_addtoplaylist_success);
                activity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist_audio")
                        .putExtra("playlist_id", activity.playlistId));
            } else if (msg.what == 1) {
                activity.showToast("歌曲已经存在");
            } else {
                activity.showToast("添加云音乐失败");
            }
            activity.removeDialog(1);
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            break;
        default:
            break;
        }
    }
}
