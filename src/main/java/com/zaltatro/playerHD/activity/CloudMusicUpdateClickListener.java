/*
 * Starts a cloud-music update on click after checking, in order, that no sync is running, a
 * network is available and the app is in online mode; the first failing check shows its toast and
 * stops.
 */
package com.zaltatro.playerHD.activity;

import android.os.Message;
import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHDyy.R;

/**
 * 更新云端音乐。
 */
final class CloudMusicUpdateClickListener implements View.OnClickListener {
    final MyPlayListActivity activity;

    CloudMusicUpdateClickListener(MyPlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (LoveListSync.busy) {
            this.activity.showToast(R.string.cloud_music_updating);
        } else if (!AppUtils.isNetworkAvailable(this.activity.getBaseContext())) {
            this.activity.showToast(R.string.no_network);
        } else if (!KugouApplicationHD.isOnlineMode()) {
            activity.showToast(R.string.offline_tips);
        } else {
            // The busy flag is set before the message is sent, so a second click while it is still
            // set only shows the updating toast; the request goes to localHandler as what 1, arg1
            // 1.
            LoveListSync.busy = true;
            Message msg = new Message();
            msg.arg1 = 1;
            msg.what = 1;
            this.activity.localHandler.sendMessage(msg);
        }
    }
}
