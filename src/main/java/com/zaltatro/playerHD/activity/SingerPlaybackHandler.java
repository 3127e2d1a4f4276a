package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ServiceUtil;

/**
 * Runs playlist additions on the given looper; codes 1 and 3 select the action, other codes are
 * ignored.
 */
final class SingerPlaybackHandler extends Handler {

    final SingerSingleAudioAndSpecialActivity activity;
    
    public SingerPlaybackHandler(SingerSingleAudioAndSpecialActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            ServiceUtil.addSongsToPlaylist(activity.getApplicationContext(), activity.songs);
            break;

        case 3: {
            // Code 3 requires msg.obj to be a non-null KGSong; the menu is dismissed only after
            // the song is added.
            KGSong songItem = (KGSong) msg.obj;
            AppUtils.addSongToPlaylist((Context) activity, songItem.getFileName(), songItem.getHash(),
                    songItem.getFileSize(), songItem.getBitrate());
            activity.menuHelper.dismiss();
            break;
        }
       
        }
    }

}
