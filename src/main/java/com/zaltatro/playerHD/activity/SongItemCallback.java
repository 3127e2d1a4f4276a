/*
 * Callback given to playClickAnimation that resumes playback through ServiceUtil once the
 * animation finishes.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.utils.OnFinishedListener;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class SongItemCallback
        implements OnFinishedListener
{
    final SingerSingleItemClickListener listener;

    SongItemCallback(SingerSingleItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onFinished()
    {
        ServiceUtil.resumePlayback();
    }
}
