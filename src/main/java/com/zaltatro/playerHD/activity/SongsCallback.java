/*
 * Finish callback for a multi-song action: once the action completes,
 * ServiceUtil.insertAndPlaySongs receives the whole song array the callback was built with.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.OnFinishedListener;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class SongsCallback implements OnFinishedListener {
    private final KGSong[] songs;

    final SearchResultActivity activity;

    SongsCallback(SearchResultActivity activity2, KGSong[] songArr) {
        this.activity = activity2;
        this.songs = songArr;
    }

    @Override // com.zaltatro.playerHD.utils.OnFinishedListener
    public final void onFinished() {
        this.activity.getApplicationContext();
        ServiceUtil.insertAndPlaySongs(this.songs);
    }
}
