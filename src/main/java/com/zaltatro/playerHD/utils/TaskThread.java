/*
 * Thread that calls the task's send when run; a null task is skipped.
 */
package com.zaltatro.playerHD.utils;

import com.zaltatro.statistics.BaseStatTask;

final class TaskThread extends Thread {
    private BaseStatTask task;

    TaskThread(BaseStatTask aTask) {
        task = aTask;
    }

    @Override
    public void run() {
        super.run();
        if (task != null) {
            task.send();
        }
    }
}
