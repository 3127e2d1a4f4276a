/*
 * Loads the next page of a network song list on the looper it is given. Success posts the
 * SongListResult to uiHandler as a what-0 message. Failure queues a NetSongPercentTask with code 2
 * and sends -2.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.account.SongListResult;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.statistics.NetSongPercentTask;

final class SongListLoadHandler extends Handler {
    private AbstractNetSongListActivity activity;

    public SongListLoadHandler(AbstractNetSongListActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        SongListResult list;
        try {
            // pageIndex is raised before createAdapter runs and lowered again if it throws, so it
            // stays advanced only after a successful load.
            this.activity.pageIndex += 1;
            list = this.activity.createAdapter();
        } catch (Exception e) {
            this.activity.pageIndex -= 1;
            BackgroundRunner.runInBackground(new NetSongPercentTask(this.activity.getBaseContext(), 2));
            this.activity.uiHandler.sendEmptyMessage(-2);
            return;
        }
        // A new Message has what 0, which is how the UI handler tells a loaded page from the -2
        // failure.
        Message message = new Message();
        message.obj = list;
        this.activity.uiHandler.sendMessage(message);
    }
}
