/*
 * Loads the next page of songs (code 0) or albums (code 1) on a background looper and sends the
 * result to the activity's uiHandler. Each branch raises its page counter before the request and
 * lowers it again if the request throws, so the next attempt uses the same page number. Success
 * sends code 4 with the song result or code 6 with the album result. Failure sends 3 or 5 and
 * submits a record task with 0.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.account.AlbumListResult;
import com.zaltatro.playerHD.account.SongListResult;
import com.zaltatro.playerHD.utils.AppLog;

final class SingerPageLoadHandler extends Handler {

    final SingerSingleAudioAndSpecialActivity activity;
    
    public SingerPageLoadHandler(SingerSingleAudioAndSpecialActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0: {
            // For example, songPage 2 becomes 3 for this request, and an exception puts it back to
            // 2.
            activity.songPage++;
            AppLog.debugWithTag("111", "mPage=" + activity.songPage);
            SongListResult request = null;
            try {
                request = SingerSingleAudioAndSpecialActivity.requestSongs(activity);
            }catch (Exception e) {
                activity.songPage--;
                activity.uiHandler.sendEmptyMessage(3);
                SingerSingleAudioAndSpecialActivity.submitRecordTask(activity, 0);
                return;
            }
           
            Message tmpMsg = new Message();
            tmpMsg.what = 4;
            tmpMsg.obj = request;
            activity.uiHandler.sendMessage(tmpMsg);
            break;
        }
        
        case 1: {
            activity.specialPage++;
            AppLog.debugWithTag("111", "mSpecialPage=" + activity.specialPage);
            AlbumListResult response = null;
            try {
                response = SingerSingleAudioAndSpecialActivity.requestSpecials(activity);
            }catch (Exception e) {
                activity.specialPage--;
                activity.uiHandler.sendEmptyMessage(5);
                SingerSingleAudioAndSpecialActivity.submitRecordTask(activity, 0);
                return;
            }
           
            Message tmpMsg2 = new Message();
            tmpMsg2.what = 6;
            tmpMsg2.obj = response;
            activity.uiHandler.sendMessage(tmpMsg2);
            break;
        }
        
        }
    }

}
