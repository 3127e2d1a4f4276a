/*
 * Asks ServiceUtil to play the songs from the given index, with the flag false. It reaches the
 * activity through the PlaySongsCallback that created it.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class PlaySongsTask implements Runnable {
    private final KGSong[] songs;
    private final int songIndex;
    final PlaySongsCallback owner;

    PlaySongsTask(PlaySongsCallback owner, KGSong[] songs, int songIndex) {
        this.owner = owner;
        this.songs = songs;
        this.songIndex = songIndex;
    }

    @Override
    public final void run() {
        ServiceUtil.playSongsWithFlag(this.owner.activity, this.songs, this.songIndex, false);
    }
}
