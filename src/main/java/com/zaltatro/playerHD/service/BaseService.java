/*
 * Gives subclasses a Looper from a worker thread that is made in onCreate and quit in onDestroy.
 * getWorkerLooper makes the thread on demand, so it also works before onCreate or after onDestroy.
 */
package com.zaltatro.playerHD.service;

import android.app.Service;
import android.os.Looper;

/**
 * 服务基类
 * 为子类提供一个后台工作线程的 Looper，服务销毁时退出该线程
 */
public abstract class BaseService extends Service {

    private WorkerThread workerThread;  // 后台工作线程

    @Override
    public void onCreate() {
        super.onCreate();
        workerThread = new WorkerThread("base service");
    }

    /**
     * 获取工作线程的 Looper，线程不存在时先创建
     *
     * @return 工作线程的 Looper
     */
    protected final Looper getWorkerLooper() {
        if (workerThread == null) {
            workerThread = new WorkerThread("base service");
        }
        return workerThread.getLooper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets onDestroy run even when no thread exists. Clearing the field makes a
        // later getWorkerLooper start a fresh thread instead of returning the quit thread's
        // Looper.
        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
        }
    }
}
