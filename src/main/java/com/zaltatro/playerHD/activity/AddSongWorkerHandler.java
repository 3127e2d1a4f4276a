/*
 * Adds the application's selected songs to a playlist and reports the outcome to the activity's
 * resultHandler. Each message first makes sure every selected song has a database id, then builds
 * an array of those ids. What 1 adds the ids to a local playlist through the database. What 2 adds
 * them to a cloud list through LoveListSync, then queues a statistics task chosen by the
 * activity's addType. Type, subType and priority are read from the TaskRecord in msg.obj before
 * the switch, so every message must carry one.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.statistics.CloudMusicTypeTask;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.LoveListSync;

public final class AddSongWorkerHandler extends Handler {
    final DialogCreatePlaylistAndAddActivity createPlaylistActivity;

    public AddSongWorkerHandler(DialogCreatePlaylistAndAddActivity activity,
                                Looper mainLooper) {
        super(mainLooper);
        createPlaylistActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        KugouApplicationHD app = (KugouApplicationHD) this.createPlaylistActivity.getApplicationContext();
        KGSong[] songArray = app.getSelectedSongs();
        // songs without a database id are inserted first
        for (int j = 0; j < songArray.length; j++) {
            // An id of zero or below means the song has no database row yet. getOrInsertSongId
            // returns its row id, which is written back into the song object so the id array built
            // next holds it.
            if (songArray[j].getId() <= 0) {
                long localSongId = KGDBOperation.getOrInsertSongId(this.createPlaylistActivity, songArray[j]);
                songArray[j].setId(localSongId);
            }
        }

        int songNum = songArray.length;
        long[] audioids = new long[songNum];
        for (int i = 0; i < songNum; i++)
            audioids[i] = songArray[i].getId();

        TaskRecord taskRecord = (TaskRecord) msg.obj;
        int type = taskRecord.getType();
        // The record's retry count is what goes to addSongsToCloud as the subType argument.
        int subType = taskRecord.getRetryCount();
        int priority = taskRecord.getPriority();
        Message resultMsg = new Message();

        switch (msg.what) {
            case 1: {       // for local playlist
                // The result handler reads an arg1 above zero as success. arg2 is the number of
                // selected songs, for example 5 when five songs were chosen.
                resultMsg.arg1 = KGDBOperation.addSongIdsToPlaylist(this.createPlaylistActivity, audioids, type);
                resultMsg.arg2 = app.getSelectedSongs().length;
                resultMsg.what = 1;
                // Removing a queued what 1 first keeps at most one pending local result.
                this.createPlaylistActivity.resultHandler.removeMessages(1);
                this.createPlaylistActivity.resultHandler.sendMessage(resultMsg);
            }
            break;

            case 2: {       // for net playlist
                // The boolean outcome goes back boxed in obj, and the result handler casts it to
                // Boolean.
                boolean b = LoveListSync.addSongsToCloud(this.createPlaylistActivity.getApplicationContext(), audioids, type, subType, priority);
                resultMsg.what = 2;
                resultMsg.obj = Boolean.valueOf(b);
                this.createPlaylistActivity.resultHandler.removeMessages(2);
                this.createPlaylistActivity.resultHandler.sendMessage(resultMsg);

                // report the cloud music type depending on the source list
                if (this.createPlaylistActivity.addType == -1)
                {
                    // Every report is queued through BackgroundRunner rather than run inside this
                    // handler.
                    BackgroundRunner.runInBackground(new CloudMusicTypeTask(this.createPlaylistActivity.getBaseContext(), songArray[0].getType()));
                } else if (this.createPlaylistActivity.addType == 0)
                {
                    BackgroundRunner.runInBackground(new CloudMusicTypeTask(this.createPlaylistActivity.getBaseContext(), 0));
                } else if (this.createPlaylistActivity.addType > 0)
                {
                    if (KGDBOperation.countPendingInPlaylist(this.createPlaylistActivity.getApplicationContext(), (int) this.createPlaylistActivity.addType) > 0)
                        BackgroundRunner.runInBackground(new CloudMusicTypeTask(this.createPlaylistActivity.getBaseContext(), 1));
                    else
                        BackgroundRunner.runInBackground(new CloudMusicTypeTask(this.createPlaylistActivity.getBaseContext(), 0));
                } else {
                    BackgroundRunner.runInBackground(new CloudMusicTypeTask(this.createPlaylistActivity.getBaseContext(), 1));
                }
            }
            break;
        }
    }
}
