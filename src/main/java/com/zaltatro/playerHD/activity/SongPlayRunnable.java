/*
 * Runnable that passes its song and position to ServiceUtil.insertSong, but only when
 * ServiceUtil.isCurrentSong reports that the song is not already current.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class SongPlayRunnable
        implements Runnable
{
    final SingerSingleItemClickListener listener;
    private final KGSong song;
    private final int position;

    SongPlayRunnable(SingerSingleItemClickListener listener, KGSong song, int position)
    {
        this.listener = listener;
        this.song = song;
        this.position = position;
    }

    @Override
    public final void run()
    {
        if (!ServiceUtil.isCurrentSong(this.song))
            ServiceUtil.insertSong(this.song, this.position);
    }
}
