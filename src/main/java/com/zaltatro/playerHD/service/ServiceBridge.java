/*
 * A static entry point that forwards app calls to the background service's PlayerControl held in
 * listener. bindPlaybackService starts and binds the service, and unbindPlaybackService clears
 * listener. While unbound, most calls do nothing or return false, 0 or null. addRecord instead
 * buffers reports in pendingRecords, and enqueueTask and addTaskWithRecord start helper threads
 * that make the call later.
 */
package com.zaltatro.playerHD.service;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.download.DownloadInfo;
import com.zaltatro.download.DownloadTaskListener;
import com.zaltatro.download.ui.action.ReportBase;
import com.zaltatro.model.DownloadTask;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 后台服务静态类
 */
public final class ServiceBridge {
    /**
     * Non-null means the service is connected; isBound and every forwarding method test it.
     */
    static PlayerControl listener = null;
    private static ServiceConnectionImpl connection = null;
    // 服务未连接时暂存的记录
    static List pendingRecords = new ArrayList(0);

    public static void notifyUpdate() {
        if (listener != null) {
            listener.play();
        }
    }


    public static void playAt(int playIndex, int offset) {
        if (listener != null) {
            listener.playAt(playIndex, offset);
        }
    }

    /**
     * <br> 功能简述 添加统计记录, 服务未连接时先暂存
     *
     * @param report
     */
    public static void addRecord(final ReportBase report) {
        // Reports made before connection are kept in the list so they are not lost.
        if (listener != null) {
            listener.registerCallback(report);
        } else {
            pendingRecords.add(report);
        }
    }

    /**
     * <br>功能简述:更新状态显示
     *
     * @param taskInfo DownloadTask对象
     * @param newState 任务状态
     * @param reason   任务异常
     */
    public static void updateStatus(final DownloadTask taskInfo, final int newState, final int reason) {
        if (listener != null) {
            listener.updateStatus(taskInfo, newState, reason);
        }
    }

    public static void sendString(final String content) {
        if (listener != null) {
            listener.sendString(content);
        }
    }

    /**
     * 发送后台服务暂存的统计记录; 网络不可用时写入缓存文件
     */
    public static void sendPending() {
        if (listener != null) {
            listener.sendPending();
        }
    }

    public static void notifyDownloaded(final String songName, final String picURL) {
        if (listener != null) {
            listener.isDownloaded(songName, picURL);
        }
    }

    /**
     * <br> 功能简述 添加对应的下载任务到队列
     *
     * @param key      任务标识
     * @param fileName 文件全路径
     * @param type     任务类型
     * @param callback 回调
     */
    public static void enqueueTask(final String key, final String fileName, final int type, DownloadTaskListener callback) {
        // When unbound, a DeferredCallTask thread is handed the same four arguments instead of
        // dropping the request.
        if (isBound()) {
            listener.enqueueTask(key, fileName, type, callback);

        } else {
            // 开启线程稍等
            new Thread(new DeferredCallTask(key, fileName, type, callback)).start();
        }
    }

    public static void setPlaylist(KGSong[] songs) {
        if (listener != null) {
            listener.setPlaylist(songs);
        }
    }

    /**
     * <br>功能简述:启动后台服务并绑定
     *
     * @param context
     *
     * @return
     */
    public static boolean bindPlaybackService(final Context context) {
        // Already connected returns true at once. Otherwise the service is started, so it outlives
        // the binding, and then bound with flags 0.
        if (listener != null) {
            return true;
        } else {
            Intent intent = new Intent(context, KugouBackgroundService.class);
            context.startService(intent);

            connection = new ServiceConnectionImpl();
            return context.bindService(new Intent(context, KugouBackgroundService.class),
                    connection, 0);
        }
    }

    /**
     * 需要服务已连接、网络可用且存储卡可用
     */
    public static boolean containsTask(final DownloadTaskListener taskListener) {
        Context context = KugouApplicationHD.getContext();
        // Any unmet condition (no binding, no network, no mounted SD card) gives false without
        // asking the service.
        return isBound() && AppUtils.isNetworkAvailable(context) && AppUtils.isSdCardMounted()
                ? listener.containsTask(taskListener) : false;
    }

    /**
     * @param src 下载信息
     * @return 是否添加成功
     */
    public static boolean addTask(final DownloadInfo src) {
        if (isBound()) {
            boolean success = listener.addTask(src);
            return success;
        }

        return false;
    }

    /**
     * <br> 功能简述 创建一个新任务到队列
     *
     * @param src          URL参数
     * @param taskListener 回调
     * @return 是否放入执行队列
     */
    public static boolean addTaskWithRecord(final DownloadInfo src, final DownloadTaskListener taskListener) {
        if (isBound()) {
            return listener.addTaskWithRecord(src, taskListener);
        }

        // Returns true while unbound after handing the work to DeferredBindTask, so true here does
        // not confirm the task was added.
        new Thread(new DeferredBindTask(src, taskListener)).start();
        return true;
    }

    /**
     * <br>功能简述:解除与后台服务的绑定
     *
     * @param context
     */
    public static void unbindPlaybackService(final Context context) {
        // Unbind errors are ignored and listener is cleared; connection keeps its value, so a
        // later call tries to unbind again.
        if (connection != null) {
            try {
                context.unbindService(connection);
            } catch (Exception ex) {
            }

            listener = null;
        }
    }

    public static void pauseTask(final DownloadTaskListener taskListener) {
        if (isBound()) {
            listener.pauseTask(taskListener);
        }
    }

    /**
     * @param key 任务标识
     */
    public static void pauseTaskByKey(final String key) {
        if (isBound()) {
            listener.pauseTaskByKey(key);
        }
    }

    public static boolean isPlaying() {
        return isBound() ? listener.isPlaying() : false;
    }

    public static void pause() {
        if (isBound()) {
            listener.pause();
        }
    }

    public static void resumeTask(final DownloadTaskListener taskListener) {
        if (isBound()) {
            listener.resumeTask(taskListener);
        }
    }

    public static boolean isRunning(final String key) {
        return isBound() ? listener.isRunning(key) : false;
    }

    /**
     * <br>功能简述:停止任务
     * <br>@param key 任务标识
     */
    public static void cancelTask(final String key) {
        if (isBound()) {
            listener.cancelTask(key);
        }
    }

    public static void stop() {
        if (isBound()) {
            listener.stop();
        }
    }

    public static boolean isFinished(final String key) {
        return isBound() ? listener.isFinished(key) : false;
    }

    /**
     * 获取任务信息
     * <br>@param key 任务标识
     * <br>@return 任务
     */
    public static DownloadTask getTask(final String key) {
        return isBound() ? listener.getTask(key) : null;
    }

    /**
     * <br>@param key 任务标识
     */
    public static void resumeTaskByKey(final String key) {
        if (isBound()) {
            listener.resumeTaskByKey(key);
        }
    }

    /**
     * <br>@param key 任务标识
     */
    public static int getTaskStatus(final String key) {
        // 0 is returned while unbound.
        return isBound() ? listener.getTaskStatus(key) : 0;
    }

    /**
     * 判断后台服务是否连接上
     * <br>@return true: 连接
     */
    private static boolean isBound() {
        return listener != null;
    }

}
