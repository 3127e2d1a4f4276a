package com.zaltatro.playerHD.activity;

import android.os.Message;
import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHDyy.R;

final class AddToPlaylistFinishClickListener implements View.OnClickListener {
    final AddToPlaylistActivity activity;

    AddToPlaylistFinishClickListener(AddToPlaylistActivity activity) {
        this.activity = activity;
    }

    /**
     * Adds the selected songs to the playlist and reports to handler3: what 1 for a local list
     * with the number of songs added in arg1, what 2 for a cloud list with 1 in arg1 on success.
     * A cloud list is sent its list id and version, read in onCreate.
     */
    @Override
    public final void onClick(View view) {
        long[] ids = ((KugouApplicationHD) activity.getApplication()).getSelectedIds();
        if (ids.length == 0) {
            activity.showToast(R.string.select_audio_first);
            return;
        }
        // Cloud lists are not changed while a love list sync is running.
        if (activity.isCloudPlaylist && LoveListSync.busy) {
            activity.showToast(R.string.cloud_music_updating);
            return;
        }
        activity.showDialog(1);
        // The adding runs off the UI thread (a cloud list asks the server), so the waiting dialog
        // shows until handler3 gets the result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = activity.handler3.obtainMessage();
                if (activity.isCloudPlaylist) {
                    msg.what = 2;
                    msg.arg1 = LoveListSync.addSongsToCloud(activity.getApplicationContext(), ids,
                            activity.playlistId, activity.cloudSongCount, activity.cloudSongTotal) ? 1 : 0;
                } else {
                    msg.what = 1;
                    msg.arg1 = KGDBOperation.addSongIdsToPlaylist(activity, ids, activity.playlistId);
                }
                activity.handler3.sendMessage(msg);
            }
        }).start();
    }
}
