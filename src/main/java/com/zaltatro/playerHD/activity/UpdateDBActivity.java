/*
 * Shows a progress screen while data from an older version is migrated. onCreate sets the loading
 * texts and posts message 1 to a work handler on the worker looper. upgradeDatabase does the
 * migration: it copies songs and playlists out of the old database or rebuilds pinyin names, then
 * deletes the old file if no step failed.
 */
package com.zaltatro.playerHD.activity;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.util.ArrayList;

/** 更新数据库通知 */
public class UpdateDBActivity extends BaseActivity {
    TextView titleText;
    TextView loadingText;
    Handler updateHandler = new UpdateDBHandler(this);
    private UpdateDBWorkHandler loadingHandler;

    /** Migrates data left by older versions, then deletes the old KugouMusic.db file. */
    static void upgradeDatabase(UpdateDBActivity activity, Context context) {
        // Only the catch block sets this flag, and the finally block reads it to decide whether to
        // delete the file.
        boolean failed = false;
        try {
            // This call blocks for two seconds, so the method must not run on the UI thread.
            Thread.sleep(2000L);
            // Upgrades from below version code 5000 copy the local songs, then each playlist with
            // its songs, and return before the 5007 step. Example: a last version of 4900 takes
            // this path, while 5003 takes only the pinyin path.
            if (KugouApplicationHD.isUpgraded && KugouApplicationHD.lastVersionCode < 5000) {
                KGDBOperation.insertScannedSongs(context, KGDBOperation.getLocalSongsFromKugouMusicDb(context));
                for (TaskRecord playlist : (ArrayList<TaskRecord>) KGDBOperation.getPlaylistsFromKugouMusicDb(context)) {
                    Uri uri = KGDBOperation.insertPlaylist(context, playlist.getLabel(), 1, -1);
                    ArrayList songs = KGDBOperation.getSongsFromKugouMusicDb(context, playlist.getType());
                    // If the playlist insert returns null, its songs are not inserted and the loop
                    // moves on to the next playlist.
                    if (uri != null) {
                        KGDBOperation.insertPlaylistSongs(context, songs, (int) ContentUris.parseId(uri));
                    }
                }
                return;
            }
            if (KugouApplicationHD.isUpgraded && KugouApplicationHD.lastVersionCode < 5007) {
                ArrayList audioList = KGDBOperation.getSongsSortedByPinyin(activity.getApplicationContext());
                KGDBOperation.updatePinyinNames(activity.getApplicationContext(), audioList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
            return;
        } finally {
            // This runs in every case, including after an exception or the early return, but the
            // old KugouMusic.db is deleted only if present and no exception occurred.
            StringBuilder builder = new StringBuilder();
            builder.append("/data/data/").append(activity.getPackageName()).append("/databases/KugouMusic.db");
            File oldDb = new File(builder.toString());
            if (!failed && oldDb.exists()) {
                oldDb.delete();
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_db_activity);

        titleText = (TextView) findViewById(R.id.loading_title_text);
        loadingText = (TextView) findViewById(R.id.loading_text);
        loadingHandler  =  new UpdateDBWorkHandler(this, getWorkerLooper());
        // Removing any queued message 1 first leaves only one migration request pending.
        loadingHandler.removeMessages(1);
        loadingHandler.sendEmptyMessage(1);
        titleText.setText(R.string.update_loading_title1);
        loadingText.setText(R.string.update_loading_text1);
       
    }

    /** {@inheritDoc} */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the base class handling of key presses on
        // this screen.
        return false;
    }
    
}
