/*
 * Callback given to playClickAnimation that, when the click animation finishes, starts a thread at
 * maximum priority (10) running SongDelayedPlayRunnable, which plays the list from the stored
 * position.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.utils.OnFinishedListener;

final class SongPlayCallback
        implements OnFinishedListener
{
    final SingerSingleItemClickListener listener;
    private final int position;

    SongPlayCallback(SingerSingleItemClickListener listener, int position)
    {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onFinished()
    {
        // Playback runs off the calling thread, and the runnable reaches the activity through this
        // callback's listener field.
        Thread thread = new Thread(new SongDelayedPlayRunnable(this, this.position));
        thread.setPriority(10);
        thread.start();
    }
}
