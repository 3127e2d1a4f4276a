/*
 * Starts playback once an operation reports it has finished. It starts a new thread at
 * Thread.MAX_PRIORITY (10) that runs PlaySongsTask with the stored songs and start index.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.OnFinishedListener;

final class PlaySongsCallback implements OnFinishedListener {
    private final KGSong[] songs;
    private final int songIndex;
    final AudioListActivity activity;

    PlaySongsCallback(AudioListActivity activity, KGSong[] songs, int songIndex) {
        this.activity = activity;
        this.songs = songs;
        this.songIndex = songIndex;
    }

    @Override
    public final void onFinished() {
        Thread thread = new Thread(new PlaySongsTask(this, this.songs, this.songIndex));
        thread.setPriority(10);
        thread.start();
    }
}
