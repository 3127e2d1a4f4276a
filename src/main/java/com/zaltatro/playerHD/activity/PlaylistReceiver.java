/*
 * Keeps MyPlayListActivity's playlist screen in step with app broadcasts, matching on the action
 * string. Playlist updates either post an insert or edit message to localHandler for net
 * playlists, or reload local ones. A local delete runs against the database and rebroadcasts an
 * update. Login, logout and audio-change actions post coalesced refresh messages, and favorite and
 * cloud actions reload lists or show a toast.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHDyy.R;

/**
 * 歌曲列表刷新接收。
 */
final class PlaylistReceiver extends BroadcastReceiver {
    final MyPlayListActivity activity;

    PlaylistReceiver(MyPlayListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.kugouhd.android.update_playlist".equals(action)
                || "com.kugouhd.android.update_playlist_audio".equals(action)) {
            // playlist_type defaults to 1, so an update without that extra, such as the one sent
            // below after a local delete, reloads local playlists.
            int listType = intent.getIntExtra("playlist_type", 1);
            if (listType == 2) {
                String tag = intent.getStringExtra("state_action");
                long id = intent.getLongExtra("playlist_id", -1L);
                String label = intent.getStringExtra("playlist_name");
                int errorCode = intent.getIntExtra("playlist_weight", 0);
                // Net changes with a missing or non-positive id are dropped.
                if (id > 0L) {
                    // obtainMessage leaves what at 0, so a state_action other than INSERT or EDIT
                    // still sends a message with what 0 and no obj.
                    Message msg = this.activity.localHandler.obtainMessage();
                    if ("com.kugouhd.android.INSERT".equals(tag)) {
                        TaskRecord tr = new TaskRecord();
                        tr.setLabel(label);
                        // The playlist id is stored as the record's type, narrowed to int, and
                        // playlist_weight is stored as its error code.
                        tr.setType((int) id);
                        tr.setErrorCode(errorCode);
                        msg.obj = tr;
                        msg.what = 2;
                    } else if ("com.kugouhd.android.EDIT".equals(tag)) {
                        // EDIT renames the net record at the activity's selectedPosition in
                        // netAdapter, then refreshes net playlists before the message is sent.
                        TaskRecord record = (TaskRecord) this.activity.netAdapter
                                .getItem(this.activity.selectedPosition);
                        record.setLabel(label);
                        msg.obj = record;
                        msg.what = 3;
                        this.activity.refreshNetPlaylists();
                    }

                    this.activity.localHandler.sendMessage(msg);
                }
            } else {
                this.activity.loadLocalPlaylists();
            }
        } else if ("com.kugouhd.android.delete_single_local_playlist".equals(action)) {
            long id = intent.getLongExtra("playlistId", -1L);
            // A missing id arrives as -1; which toast appears depends on the count of deleted
            // rows.
            int number = KGDBOperation.deletePlaylist(this.activity.getApplicationContext(), id);
            if (number > 0) {
                this.activity.showToast("删除列表成功");
                // This update broadcast carries no playlist_type, so when this receiver gets it,
                // it reloads local playlists.
                this.activity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist"));
            } else {
                this.activity.showToast("删除列表失败");
            }
        } else if ("com.kugouhd.android.user_login_success".equals(action)) {
            // Only the change from logged out to logged in triggers a refresh; removing message 1
            // first leaves one pending request.
            if (!this.activity.netLoggedIn) {
                this.activity.netLoggedIn = true;
                this.activity.localHandler.removeMessages(1);
                this.activity.localHandler.sendEmptyMessage(1);
            }

        } else if ("com.kugouhd.android.delete_audio_over".equals(action)
                || "com.kugouhd.android.scan_over".equals(action)
                || "com.kugouhd.android.remove_audio".equals(action)
                || "com.kugouhd.android.action.download_complete".equals(action)) {
            // Message 6 is coalesced the same way before local playlists reload.
            this.activity.localHandler.removeMessages(6);
            this.activity.localHandler.sendEmptyMessage(6);
            this.activity.loadLocalPlaylists();
        } else if ("com.kugouhd.android.user_logout".equals(action)) {
            this.activity.netLoggedIn = false;
            this.activity.messageHandler.removeMessages(13);
            this.activity.messageHandler.sendEmptyMessage(13);
        } else if ("com.kugouhd.android.add_local_fav_success".equals(action)) {
            this.activity.loadLocalPlaylists();
        } else if ("com.kugouhd.android.add_net_fav_success".equals(action)) {
            this.activity.loadNetPlaylists();
            // The follow-up update_playlist_audio broadcast has no playlist_type, so receiving it
            // reloads local playlists as well.
            activity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist_audio"));
        } else if ("com.kugouhd.android.cloud_music_delete_success".equals(action)) {
            this.activity.loadNetPlaylists();
        } else if ("com.kugouhd.android.cloud_music_saved".equals(action)) {
            activity.showToast(R.string.cloud_music_updat_finish);
        }
    }
}
