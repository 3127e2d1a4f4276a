/*
 * When the awaited task finishes, starts a new maximum-priority thread that runs a
 * DelayedPlaySongRunnable with this callback and the stored list position; each onFinished call
 * spawns its own thread.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.utils.OnFinishedListener;

/**
 * 完成后在新线程中继续处理的回调。
 */
final class BackgroundTaskCallback implements OnFinishedListener {
    final AbstractNetSongListActivity activity;

    private final int position;

    BackgroundTaskCallback(AbstractNetSongListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onFinished() {
        Runnable dss = new DelayedPlaySongRunnable(this, position);
        Thread playSongThread = new Thread(dss);
        playSongThread.setPriority(Thread.MAX_PRIORITY);
        playSongThread.start();
    }
}
