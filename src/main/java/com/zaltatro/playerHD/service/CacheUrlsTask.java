/*
 * Runnable that passes the hashes of a song array, in array order, to the service's saveToFile as
 * comma-joined strings of at most 20 hashes each; an empty array writes nothing.
 */
package com.zaltatro.playerHD.service;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppLog;

final class CacheUrlsTask implements Runnable {
    final KugouBackgroundService service;
    private final KGSong[] songs;

    CacheUrlsTask(KugouBackgroundService service, KGSong[] songArray) {
        this.service = service;
        this.songs = songArray;
    }

    @Override
    public final void run() {
        AppLog.debug("缓存URL");
        int position = 0;
        StringBuilder sb = new StringBuilder();
        int count = 0;
        KGSong[] songArray = this.songs;
        int length = this.songs.length;
        int index = 0;
        // Flush the comma-separated list every 20 songs and after the last one
        while (index < length) {
            KGSong song = songArray[index];
            sb.append(new StringBuilder(String.valueOf(song.getHash())).append(",").toString());
            // count and position both advance once per song, so with 45 songs the buffer is
            // flushed after songs 20, 40 and 45, giving batches of 20, 20 and 5 hashes.
            if (++count % 20 == 0 || position + 1 == length) {
                if (sb.length() > 0) {
                    // Removes the comma added after the last hash of the batch.
                    sb.deleteCharAt(sb.length() - 1);
                    this.service.saveToFile(sb.toString());
                    sb.delete(0, sb.length());
                }
            }
            ++index;
            ++position;
        }
    }
}
