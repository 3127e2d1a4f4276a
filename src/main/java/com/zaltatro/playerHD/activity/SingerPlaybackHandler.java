package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ServiceUtil;

/**
 * Plays all songs (code 1) or shares one (code 3) on the given looper; other codes are ignored.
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
            ServiceUtil.playSongsShuffled(activity.getApplicationContext(), activity.songs);
            break;

        case 3: {
            // Code 3 requires msg.obj to be a non-null KGSong; the menu is dismissed only after
            // the song is shared.
            KGSong songItem = (KGSong) msg.obj;
            AppUtils.shareSongFile((Context) activity, songItem.getFileName(), songItem.getHash(),
                    songItem.getDuration(), songItem.getArtistName());
            activity.menuHelper.dismiss();
            break;
        }
       
        }
    }

}
