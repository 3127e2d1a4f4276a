/*
 * Turns the result of a delete by DeleteWorkerHandler into toasts and broadcasts, then closes the
 * delete dialog. The branch is chosen by the activity's deleteType, not by msg.what, so the worker
 * must have been sent the matching code. Some branches read arg1 as a count and others read obj as
 * a Boolean. After any branch it broadcasts playbackend if the service playlist is null or empty.
 * It then broadcasts delete.queuechanged, removes dialog 1 and finishes the activity.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class DeleteResultHandler extends Handler {
    final DialogDeleteActivity deleteActivity;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it.
     */
    DeleteResultHandler(DialogDeleteActivity activity) {
        deleteActivity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        // deleteType 1, 2, 8 and 9 treat arg1 above zero as success. The others cast obj to
        // Boolean, which fails if obj is null. Types with no case, such as 6, go straight to the
        // shared ending.
        switch(this.deleteActivity.deleteType)
        {
            case 1:
            case 9:
                if(msg.arg1 > 0)
                {
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.remove_watting_dialog").putExtra("result", 2));
                    this.deleteActivity.showToast("删除歌曲成功")  ;
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.delete_audio_over"));
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.music.queuechanged"));
                }else
                {
                    this.deleteActivity.showToast("删除歌曲失败");
                }
            break;
            case 2:
                if(msg.arg1 > 0)
                {
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.remove_watting_dialog").putExtra("result", 2));
                    // The playlist id is cast to int for the extra, so receivers have to read it
                    // as an int.
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.delete_audio_over").putExtra("playlist_id", (int)this.deleteActivity.playlistId));
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist_audio"));
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist"));
                    this.deleteActivity.showToast("删除歌曲成功");
                }else
                {
                    this.deleteActivity.showToast("删除歌曲失败");
                }
            break;
            case 3:
                if(((Boolean)msg.obj).booleanValue())
                {
                    this.deleteActivity.showToast("删除歌曲成功");
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.remove_watting_dialog").putExtra("result", 2));
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist_audio").putExtra("playlist_id", (int)this.deleteActivity.playlistId));
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist"));
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.delete_audio_over"));
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.cloud_music_delete_success"));
                } else {
                    this.deleteActivity.showToast("删除歌曲失败");
                }
            break;
            
            case 4:
                // The single-song delete describes its song through the first selected song, so
                // the selection must not be empty when this runs.
                KGSong[] songList = ((KugouApplicationHD)this.deleteActivity.getApplicationContext()).getSelectedSongs();
                if (((Boolean)msg.obj).booleanValue()) {
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.music.queuechanged"));
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist_audio").putExtra("playlist_id", songList[0].getPlaylistId()));
                    // Wrapping the built intent in new Intent copies it, so the broadcast carries
                    // the same action and the playlist_id and _id extras.
                    this.deleteActivity.sendBroadcast(new Intent(new Intent("com.kugouhd.android.search_over").putExtra("playlist_id", songList[0].getPlaylistId()).putExtra("_id", songList[0].getId())));
                    this.deleteActivity.showToast("删除歌曲成功");
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.delete_audio_over"));
                } else {
                    this.deleteActivity.showToast("删除歌曲失败");
                }
            break;
            case 5:
                if(((Boolean)msg.obj).booleanValue())
                    this.deleteActivity.showToast("清空播放列表成功");
                else
                {
                    this.deleteActivity.showToast("清空播放列表失败");
                }
                // update_playlist is broadcast after a clear whether or not it succeeded.
                this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist"));
            break;
            case 7:
            case 10:
                if(((Boolean)msg.obj).booleanValue())
                {
                    // msg.what here is the code the worker was asked to run, 10 or 7, and it picks
                    // which of two messages is shown.
                    if(msg.what == 10)
                        this.deleteActivity.showToast("删除试听列表歌曲成功");
                    else
                        this.deleteActivity.showToast("删除最近播放歌曲成功");
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.delete_audio_over"));
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.remove_watting_dialog").putExtra("result", 2));
                } else {
                    if(msg.what == 10)
                        this.deleteActivity.showToast("删除试听列表歌曲失败");
                    else
                        this.deleteActivity.showToast("删除最近播放歌曲失败");
                }
            break;
            case 8:
                if(msg.arg1 > 0)
                {
                    // Code 8 announces success with clear_playlist rather than the playlist update
                    // broadcasts used by code 2.
                    this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.clear_playlist"));
                    this.deleteActivity.showToast("删除歌曲成功");
                }else
                {
                    this.deleteActivity.showToast("删除歌曲失败");
                }
            break;
        }
        
        // This check runs after every branch; a null or zero-length service playlist counts as
        // nothing left to play.
        if(ServiceUtil.getPlaylist() == null || ServiceUtil.getPlaylist().length == 0)
        {
            this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.music.playbackend"));
        }
        this.deleteActivity.sendBroadcast(new Intent("com.kugouhd.android.music.delete.queuechanged"));
        // The dialog is removed and the activity finished for every outcome, success or failure.
        this.deleteActivity.removeDialog(1);
        this.deleteActivity.finish();
    }
}
