package com.zaltatro.playerHD.adapter;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.skin.SkinActivity;
import com.zaltatro.playerHD.utils.OnFinishedListener;
import com.zaltatro.playerHD.utils.ServiceUtil;

/**
 * Finish callback that keeps the chosen song. When finished, it queues that song to play later.
 */
final class PlayLaterCallback implements OnFinishedListener {
    private final KGSong song;

    final PlayLaterClickListener2 owner;

    PlayLaterCallback(PlayLaterClickListener2 playLater2, KGSong song) {
        this.owner = playLater2;
        this.song = song;
    }

    @Override
    public final void onFinished() {
        SkinActivity activity = this.owner.adapter.activity;
        KGSong song = this.song;
        ServiceUtil.enqueueSongs(activity, new KGSong[] { song }, 1);
    }
}
