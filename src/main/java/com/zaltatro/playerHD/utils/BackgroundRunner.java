/*
 * Starts a new TaskThread per call, so the task's send runs off the caller's thread.
 */
package com.zaltatro.playerHD.utils;

import com.zaltatro.statistics.BaseStatTask;

public final class BackgroundRunner {
    public static void runInBackground(BaseStatTask task) {
        new TaskThread(task).start();
    }
}
