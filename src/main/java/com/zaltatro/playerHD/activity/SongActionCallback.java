package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.OnFinishedListener;
import com.zaltatro.playerHD.utils.ServiceUtil;

/**
 * Runs when an action on one song finishes. It plays the song, then, when its bitrate quality is
 * 1, passes it to postInsertSongs, which saves it as a net song and a play record.
 */
final class SongActionCallback implements OnFinishedListener {

    final SearchResultActivity activity;
    private final KGSong song;

    SongActionCallback(SearchResultActivity activity2, KGSong song2) {
        this.activity = activity2;
        this.song = song2;
    }

    @Override // com.zaltatro.playerHD.utils.OnFinishedListener
    public final void onFinished() {
        ServiceUtil.playSong(this.activity.getApplicationContext(), this.song, 1);
        if (this.song.getQualityLevel() == 1) {
            ServiceUtil.postInsertSongs(new KGSong[]{this.song});
        }
    }
}
