/*
 * Hands a download task to the service once it is bound: blocks on the monitor S until
 * ServiceBridge.listener is set, then passes the task and callback to addTaskWithRecord while
 * still holding S.
 */
package com.zaltatro.playerHD.service;

import com.zaltatro.download.DownloadInfo;
import com.zaltatro.download.DownloadTaskListener;
import com.zaltatro.playerHD.KugouApplicationHD;

/**
 * 延迟绑定下载任务
 * 等待服务连接完成后将任务绑定
 */
final class DeferredBindTask implements Runnable {
    
    private final DownloadInfo songTask;
    private final DownloadTaskListener callback;
    
    DeferredBindTask(DownloadInfo songTask, DownloadTaskListener callback) {
        this.songTask = songTask;
        this.callback = callback;
    }

    @Override
    public final void run() {
        synchronized (KugouApplicationHD.S) {
            // 只有当listener为null时才需要等待
            while (ServiceBridge.listener == null) {
                // 等待服务连接完成
                try {
                    // The loop rechecks listener after each wake-up, so a spurious or unrelated
                    // notify just waits again.
                    KugouApplicationHD.S.wait();
                } catch (InterruptedException ex) {
                    // 中断时恢复中断标志并放弃绑定
                    Thread.currentThread().interrupt();
                    // On interrupt the task is dropped and never bound.
                    return;
                }
            }
                
            // 将任务绑定
            ServiceBridge.listener.addTaskWithRecord(songTask, callback);
        }
    }
}
