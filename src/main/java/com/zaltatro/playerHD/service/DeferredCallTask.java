/*
 * Waits on S until ServiceBridge.listener is set, then enqueues the song path, hash, position and
 * callback through enqueueTask while holding S; ServiceConnectionImpl.onServiceConnected supplies
 * the notify that wakes it.
 */
package com.zaltatro.playerHD.service;

import com.zaltatro.download.DownloadTaskListener;
import com.zaltatro.playerHD.KugouApplicationHD;

/**
 * 延迟添加下载任务
 * 等待服务连接完成后将任务入队
 */
final class DeferredCallTask implements Runnable {
    
    private final String songPath;
    private final String songHash;
    private final int position;
    private final DownloadTaskListener callback;
    
    DeferredCallTask(String songPath, String songHash, int position, DownloadTaskListener callback) {
        this.songPath = songPath;
        this.songHash = songHash;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Holding S from the listener check into the wait means the notifier, which also needs S,
        // cannot notify between them, so a connection made meanwhile is not missed.
        synchronized (KugouApplicationHD.S) {
            // 只有当listener为null时才需要等待
            while (ServiceBridge.listener == null) {
                // 等待服务连接完成
                try {
                    KugouApplicationHD.S.wait();
                } catch (InterruptedException ex) {
                    // 中断时保留中断状态并放弃任务
                    Thread.currentThread().interrupt();
                    // An interrupt drops the task without enqueuing it.
                    return;
                }
            }
                
            // 将任务添加到队列
            ServiceBridge.listener.enqueueTask(songPath, songHash, position, callback);
        }
    }
}
