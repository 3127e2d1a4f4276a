/*
 * Finish callback that keeps the search activity and a song array. Its onFinished reads both into
 * locals and calls ServiceUtil.doNothing.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.OnFinishedListener;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class SongsActionCallback implements OnFinishedListener {
    private final KGSong[] songs;

    final SearchResultActivity activity;

    SongsActionCallback(SearchResultActivity activity2, KGSong[] songArr) {
        this.activity = activity2;
        this.songs = songArr;
    }

    @Override // com.zaltatro.playerHD.utils.OnFinishedListener
    public final void onFinished() {
        SearchResultActivity searchResultActivity = this.activity;
        KGSong[] sList = this.songs;
        ServiceUtil.doNothing();
    }
}
