package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class SongDelayedPlayRunnable
        implements Runnable
{
    final SongPlayCallback callback;
    private final int position;

    SongDelayedPlayRunnable(SongPlayCallback callback, int position)
    {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void run()
    {
        try
        {
            // The 200 ms wait comes before the adapter is read; an interrupt skips playback.
            Thread.sleep(200L);
            KGSong[] songs = this.callback.listener.activity.songAdapter.toSongArray();
            // Null or empty adapter data plays nothing; otherwise playback starts at position and
            // that song is saved as a net song and a play record.
            if ((songs != null) && (songs.length > 0))
            {
                ServiceUtil.playSongsAndBroadcast(this.callback.listener.activity, songs, this.position, 5);
                ServiceUtil.postInsertSongs(new KGSong[] { songs[this.position] });
            }
        }
        catch (InterruptedException e)
        {
            // interrupted while waiting: skip playback
        }
    }
}
