/*
 * Runnable that goes through a song array and, for each song, calls the service's requestAvatar
 * and then requestSongDetail on the running thread; a null or empty array does nothing.
 */
package com.zaltatro.playerHD.service;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppLog;

final class DownloadAvatarAndLyricsTask implements Runnable {
    final KugouBackgroundService service;
    private final KGSong[] songs;

    DownloadAvatarAndLyricsTask(KugouBackgroundService service, KGSong[] songArray) {
        this.service = service;
        this.songs = songArray;
    }

    @Override
    public final void run() {
        if (this.songs != null && this.songs.length > 0) {
            for (KGSong song : this.songs) {
                AppLog.debug("下载头像和歌词");
                // Both calls are made for one song before the next song is taken.
                this.service.requestAvatar(song);
                this.service.requestSongDetail(song);
            }
        }
    }
}
