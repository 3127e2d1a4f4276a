/*
 * Runs on the looper it is given and handles a cloud add check. For message 0 it syncs the
 * favourites list from the server for the TaskRecord in msg.obj. A non-null sync result tells the
 * activity's resultHandler to go on with what 3, which carries the record; otherwise it sends what
 * 4.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.utils.LoveListSync;

public final class AddSongCheckHandler extends Handler {
    final DialogCreatePlaylistAndAddActivity createPlaylistActivity;

    public AddSongCheckHandler(DialogCreatePlaylistAndAddActivity activity,
                               Looper mainLooper) {
        super(mainLooper);
        createPlaylistActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only what 0 has a case, so any other code does nothing.
        switch (msg.what) {
            case 0:
                TaskRecord record = (TaskRecord) msg.obj;
                if (LoveListSync.syncLoveListFromServer(this.createPlaylistActivity.getApplicationContext(), record) != null) {
                    // Any pending 3 or 4 is removed before sending, so at most one queued result
                    // of each kind is left.
                    this.createPlaylistActivity.resultHandler.removeMessages(3);
                    Message msg2 = new Message();
                    msg2.what = 3;
                    msg2.obj = record;
                    this.createPlaylistActivity.resultHandler.sendMessage(msg2);
                } else {
                    this.createPlaylistActivity.resultHandler.removeMessages(4);
                    this.createPlaylistActivity.resultHandler.sendEmptyMessage(4);
                }
        }
    }
}
