/*
 * An Android background service that handles two jobs: batching usage-statistics records for
 * upload, and running download tasks keyed by song hash. Sampled records are collected in memory,
 * split into text chunks, and sent. Chunks that fail to send are zlib-compressed and appended to a
 * per-instance statistics file as length-prefixed frames, which are resent and deleted later.
 * Downloads move from a FIFO queue into a map of running tasks, each resolved on its own thread.
 * Listeners hear state and error changes. onCreate must run before any task or record method,
 * because it creates the map, queue, listener list, database access and, only when sampling hits,
 * the pending-record list.
 */
package com.zaltatro.playerHD.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.compress.zlib.ZLibUtils;
import com.zaltatro.download.DownloadInfo;
import com.zaltatro.download.DownloadManager;
import com.zaltatro.download.DownloadTaskDao;
import com.zaltatro.download.DownloadTaskListener;
import com.zaltatro.download.NetworkDownloadPolicy;
import com.zaltatro.download.ui.EasyTraceSender;
import com.zaltatro.download.ui.action.ReportBase;
import com.zaltatro.model.DownloadRecord;
import com.zaltatro.model.DownloadTask;
import com.zaltatro.model.DownloadTask2;
import com.zaltatro.model.LogInitializer;
import com.zaltatro.model.TaskListener;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.PlayerEvent;
import com.zaltatro.playerHD.PlayerStateNotifier;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.MusicTrack;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.SongTaskInfo;
import com.zaltatro.playerHD.account.HostRequest;
import com.zaltatro.playerHD.account.CacheUrlParser;
import com.zaltatro.playerHD.account.ConfigUpdater;
import com.zaltatro.playerHD.account.AvatarDownloadListener;
import com.zaltatro.playerHD.account.AvatarDownloadManager;
import com.zaltatro.playerHD.account.LyricDownloadListener;
import com.zaltatro.playerHD.account.LyricLoader;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ByteUtils;
import com.zaltatro.playerHD.utils.Md5Util;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Queue;
import java.util.Set;
import java.util.Timer;

import org.apache.http.util.ByteArrayBuffer;

public class KugouBackgroundService extends BaseService implements Observer {

    public static boolean running = false;
    /**
     * Posts user-facing notices on the UI thread; showNetworkError sends it message 1 with a
     * string resource id as arg1.
     */
    Handler mainHandler = new ToastHandler(this); // UI线程, 提示用
    private Object fileLock = new Object(); // 文件锁
    private String cacheFileName;
    private Handler serviceHandler;
    /**
     * Exists only when onCreate's sampling hit enabled upload; addRecord, flushPending and
     * sendPending all lock on this list.
     */
    List pendingRecords;
    private Timer flushTimer;
    private int flushIntervalSeconds;
    boolean uploadEnabled = false;
    private DelayHandler uiHandler = null;
    private IBinder binder = new PlayerBinder(this);
    AvatarDownloadListener songDetailCallback = new AvatarDownloadCallback2(this);
    LyricDownloadListener songCallback = new LyricDownloadCallback(this);
    /**
     * Running tasks keyed by song hash (DownloadInfo.getHash), each a DownloadTask2 started by
     * startTask.
     */
    HashMap taskMap; // 任务表
    Queue queue; // 任务队列
    ArrayList listeners; // 监听器
    DownloadTaskDao cacheDatabase; // 数据库
    int maxConcurrentTasks = 3;
    long startTime = System.currentTimeMillis(); // 服务开始时间
    private final int statusOk = 2;
    private final int maxFileCount = 8;
    private final int maxRetryCount = 9;
    ArrayList pendingSongs = new ArrayList();
    private final int initialTaskCount = 1;
    private final int initialUploadCount = 1;


    /**
     * 把记录拼接成不超过约4096字符的块, 每条记录以\r\n结尾
     *
     * @param data
     * @return
     */
    private static List chunkRecords(final List data) {
        // A chunk is closed only after it passes 4096 chars, so with two 3000-char records the
        // first chunk holds both (3002, then 6004 chars) and can exceed the limit.
        List chunks = new ArrayList();

        StringBuilder builder = new StringBuilder();
        for (Iterator it = data.iterator(); it.hasNext(); ) {
            String record = (String) it.next();
            builder.append(record).append('\r').append('\n');

            if (builder.length() > 4096) {
                chunks.add(builder.toString());
                builder = new StringBuilder();
            }
        }

        // Keeps the trailing partial chunk; an empty input list yields an empty result.
        if (builder.length() != 0)
            chunks.add(builder.toString());

        return chunks;
    }

    void reportAction() {
        ConfigUpdater.startConfigUpdate(this);
    }

    void startPlayThread(int first, int second) {
        // The two arguments reach FavoriteTask in reverse order, second before first.
        new Thread(new FavoriteTask(this, second, first)).start();
    }

    /**
     * 采样命中时记录一条统计
     */
    void addRecord(ReportBase report) {
        try {
            // Records are dropped silently when this instance was not sampled; a failing
            // report.build() is only logged.
            if (uploadEnabled) {
                synchronized (pendingRecords) {
                    pendingRecords.add(report.build());
                }
            }
        } catch (Exception ex) {
            AppLog.error("trace Task error : " + ex.getMessage());
        }
    }

    /**
     * 通知所有监听器, type为1或2时分别回调不同的方法
     */
    void notifyListeners(DownloadTask task, int value, int type) {
        synchronized (listeners) {
            int size = listeners.size();
            for (int index = 0; index < size; index++) {
                DownloadTaskListener item = (DownloadTaskListener) listeners.get(index);
                // Any type other than 1 (state change) or 2 (error) reaches no listener.
                if (type == 1) {
                    item.onStateChanged(task, value);
                } else if (type == 2) {
                    item.onTaskError(task, value);
                }
            }
        }
    }

    void requestSongDetail(KGSong song) {
        LyricLoader task = new LyricLoader(this, songCallback);
        try {
            SongTaskInfo request = new SongTaskInfo();
            request.setDisplayName(song.getDisplayName());
            request.setArtistName(song.getArtistName());
            request.setDuration(song.getDuration());
            request.setHash(song.getHash());
            request.setTrackName(song.getTrackName());
            task.setSongTask(request);
            task.startLoad();
        } catch (Exception ex) {
        }
    }

    void cancelTask(String key) {
        synchronized (taskMap) {
            // Removing before cancelling means isTaskRunning and getProgress stop seeing the task
            // at once.
            DownloadTask2 running = (DownloadTask2) taskMap.remove(key);
            if (running != null) {
                running.cancel();
            }
        }
    }

    /**
     * 清空队列并停止所有任务
     */
    void cancelAll(boolean clearListeners) {
        // The queue is emptied first, so startNextTask cannot pull a waiting entry in while
        // running tasks are being cancelled.
        synchronized (queue) {
            queue.clear();
        }
        synchronized (taskMap) {
            if (taskMap != null) {
                for (String key : (Set<String>) taskMap.keySet()) {
                    ((DownloadTask2) taskMap.get(key)).cancel();
                }
                taskMap.clear();
            }
        }
        if (clearListeners) {
            synchronized (listeners) {
                listeners.clear();
            }
        }
    }

    void startSongThread(KGSong[] songs) {
        if (songs != null && songs.length > 0) {
            // CacheUrlsTask runs off the calling thread; a null or empty array starts nothing.
            new Thread(new CacheUrlsTask(this, songs)).start();
        }
    }

    private static void closeQuietly(final Closeable resource) {
        if (resource == null)
            return;

        try {
            resource.close();
        } catch (IOException ex1) {
        }
    }

    /**
     * <br> 功能简述 写文件
     *
     * @param content
     */
    void saveToFile(final String content) {
        synchronized (fileLock) {
            FileOutputStream fos = null;
            try {
                AppLog.debugWithTag("KGEasytraceService", "save content : " + content);
                // Each call appends one frame to this instance's statistics file; sendCachedFiles
                // reads the same frame layout back.
                fos = openFileOutput(this.cacheFileName, Context.MODE_APPEND); // 追加模式
                byte[] encoded = ZLibUtils.compress(content.getBytes("GBK"));
                // Frame layout: a 4-byte length from ByteUtils.intToBytes, then the zlib bytes of
                // the GBK-encoded text.
                fos.write(ByteUtils.intToBytes(encoded.length));
                fos.write(encoded);
                Log.e("devtag", ("save length : " + encoded.length));
            } catch (IOException ex) {
                ex.printStackTrace();
                AppLog.debugWithTag("KGEasytraceService", "save failed");
            } finally {
                closeQuietly(fos);
            }
        }
    }

    boolean enqueueTask(final DownloadInfo src) {
        synchronized (queue) // 不允许添加重复队列元素
        {
            // Duplicate detection relies on DownloadInfo equality; the database row is created or
            // synced by createTaskInfo before the entry joins the queue.
            if (!queue.contains(src)) {
                createTaskInfo(src);
                return queue.offer(src);
            }
        }
        return false;
    }

    /**
     * 运行一个线程
     */
    final boolean startTask(final DownloadInfo src, final DownloadRecord listener) {
        // Offline mode is the only case that returns false; a key already in taskMap still returns
        // true without starting a second thread.
        if (!KugouApplicationHD.isOnlineMode())
            return false;

        DownloadTask2 running = createTaskInfo(src);
        DownloadTask taskInfo = running.getInfo();

        // Only type-1 tasks get status correction, and their status strings must parse as decimal
        // integers.
        if (taskInfo.getType() == 1) {
            int newStatus = -1;

            if (taskInfo.getStatus() != null)
                newStatus = Integer.parseInt(taskInfo.getStatus());

            if (newStatus == 1 || newStatus == 2) {
                String taskKey = taskInfo.getKey();
                DownloadTask oldInfo = KGDBOperation.getDownloadByKey(this, taskKey);

                if (oldInfo != null && oldInfo.getStatus() != null) {
                    int oldStatus = Integer.parseInt(oldInfo.getStatus());

                    // Incoming status 1 becomes 3 when the stored row already shows 2 or 3.
                    if (newStatus == 1) {
                        if (oldStatus == 2 || oldStatus == 3)
                            taskInfo.setStatus(String.valueOf(3));
                    } else {
                        // Incoming status 2 becomes 3 when the task key equals the key of the
                        // currently playing hash and extension, compared ignoring case.
                        String currentKey = DownloadManager.buildTaskKey(
                                ServiceUtil.getCurrentHash(), ServiceUtil.getCurrentExtName());

                        if (currentKey != null && currentKey.equalsIgnoreCase(taskKey))
                            taskInfo.setStatus(String.valueOf(3));
                    }
                }
            }
        }

        // Without a caller listener, a fresh DownloadTaskListener serves as both the record and
        // the task listener.
        if (listener != null) {
            running.setRecord(listener);
            running.setTaskListener((TaskListener) listener);
        } else {
            DownloadTaskListener base = new DownloadTaskListener();
            running.setRecord((DownloadRecord) base);
            running.setTaskListener((TaskListener) base);
        }

        String key = src.getHash();

        synchronized (taskMap) // 不允许重叠添加
        {
            // The check and the insert sit under one lock, so two callers with the same hash start
            // only one SongResolveThread.
            if (!taskMap.containsKey(key)) {
                taskMap.put(key, running);
                (new SongResolveThread(this, running, src, listener)).start();
            }
        }

        return true;
    }

    /**
     * 执行队列中的下一个任务
     */
    boolean startNextTask(final DownloadRecord listener) {
        synchronized (queue) {
            // The polled entry leaves the queue even when startTask refuses it offline, and the
            // result is still true; the queue lock is held across the whole start.
            if (queue.size() > 0) {
                startTask((DownloadInfo) queue.poll(), listener);
                return true;
            }
        }

        return false;
    }

    boolean startTask(String key, String path) {
        DownloadInfo src = new DownloadInfo();
        src.setHash(key);
        src.setType(0);
        src.setUrl(key);
        src.setPath(path);
        // The name is the text after the last '/', e.g. "/sdcard/a.mp3" gives "a.mp3"; a path with
        // no '/' is used whole.
        src.setName(path.substring(path.lastIndexOf("/") + 1));
        return startTask(src, null);
    }

    boolean startTask(String key, String path, int type, DownloadRecord listener) {
        DownloadInfo src = new DownloadInfo();
        src.setHash(key);
        src.setType(type);
        src.setUrl(key);
        src.setPath(path);
        src.setName(path.substring(path.lastIndexOf("/") + 1));
        return startTask(src, listener);
    }

    /**
     * 构造新的任务信息, 并与数据库中的记录同步
     *
     * @return 任务
     */
    private DownloadTask2 createTaskInfo(final DownloadInfo src) {
        final String key = src.getHash();
        final int type = src.getType();
        final String path = src.getPath();
        final String url = src.getUrl();
        final String name = src.getName();
        final long start = src.getOffset();
        final int errorCode = src.getErrorCode();
        final int status = src.getState();
        final long contentLength = src.getSize();

        // The task is built from the source fields, then given a NetworkDownloadPolicy and
        // prepared before its info is filled in.
        DownloadTask2 task = new DownloadTask2(path, url, name, start, key);
        task.setPlayer(new NetworkDownloadPolicy(src));
        task.prepare();

        DownloadTask taskInfo = task.getInfo();
        taskInfo.setType(type); // 设置任务类型

        // For type-1 tasks the source's error code is stored as the bitrate, along with its state
        // and size.
        if (type == 1) {
            taskInfo.setBitrate(String.valueOf(errorCode));
            taskInfo.setStatus(String.valueOf(status));
            taskInfo.setFileSize(contentLength);
        }

        task.setDao(cacheDatabase);

        // 更新任务信息
        String taskKey = key;
        // When the hash already has a row, that row's id, downloaded size and file size replace
        // the fresh values, so a download resumes from the stored progress.
        List infolist = cacheDatabase.query("key = ? ", new String[]{taskKey});
        if (infolist != null && infolist.size() > 0) {
            DownloadTask dtTask = (DownloadTask) infolist.get(0);
            taskInfo.setId(dtTask.getId());
            taskInfo.setDownloadedSize(dtTask.getDownloadedSize());
            taskInfo.setFileSize(dtTask.getFileSize());

            dtTask.getDownloadedSize();
            // A stored status is overwritten with state 2 only when it is neither 2 nor 3.
            if (status == 2 && dtTask.getStatus() != null) {
                int oldStatus = Integer.parseInt(dtTask.getStatus());
                if (oldStatus != 2 && oldStatus != 3) {
                    dtTask.setStatus(String.valueOf(status));
                    cacheDatabase.supportsResume(dtTask);
                }
            }
        } else {
            // With no stored row, the id comes from cacheDatabase.getLength applied to the new
            // info.
            long id = cacheDatabase.getLength(taskInfo);
            taskInfo.setId(id);
        }
        return task;
    }

    void addListener(DownloadRecord listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    void requestAvatar(KGSong song) {
        AvatarDownloadManager task = new AvatarDownloadManager(this, songDetailCallback);
        try {
            MusicTrack request = new MusicTrack();
            request.setDisplayName(song.getDisplayName());
            request.setArtistName(song.getArtistName());
            request.setDuration(song.getDuration());
            // The request's bitrate field carries the avatar_size dimension in pixels, and it is
            // marked as not user-requested.
            request.setBitrate(getResources().getDimensionPixelSize(R.dimen.avatar_size));
            request.setUserRequested(false);
            task.setEntity(request);
            task.downloadSmall();
        } catch (Exception ex) {
        }
    }

    void removeQueued(String key) {
        synchronized (queue) {
            // The probe holds only the hash, so removal finds an entry only when DownloadInfo
            // equality matches on the hash alone; isQueued works the same way.
            DownloadInfo src = new DownloadInfo();
            src.setHash(key);
            queue.remove(src);
        }
    }

    void startSongUpdateThread(KGSong[] songs) {
        if (songs != null && songs.length > 0) {
            new Thread(new DownloadAvatarAndLyricsTask(this, songs)).start();
        }
    }

    /**
     * <br>功能简述:绑定
     *
     * @param intent
     * @return
     */
    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Delayed player-state messages are handled on the worker looper, not the UI thread.
        this.uiHandler = new DelayHandler(this, getWorkerLooper());

        ServerConfig config = ServerConfig.getInstance();
        float percent = config.getEasyTracePercent();

        AppLog.debugWithTag("KGEasytraceService", "picked percent : " + percent);
        // A configured percentage decides once per service instance whether records are collected
        // at all.
        this.uploadEnabled = AppUtils.hitProbability(percent);
        this.flushIntervalSeconds = ServerConfig.getInstance().getEasyTracePeriod();

        // The timestamp gives each instance its own file, and sendCachedFiles later collects every
        // file whose name starts with "statistics".
        this.cacheFileName = ("statistics" + System.currentTimeMillis() + ".dat");

        AppLog.debugWithTag("KGEasytraceService", "picked up : " + this.uploadEnabled);
        if (this.uploadEnabled) {
            pendingRecords = new ArrayList();
            flushTimer = new Timer();
            // Both the first run and the repeat period are flushIntervalSeconds converted to
            // milliseconds, e.g. 60 gives 60000 ms.
            flushTimer.schedule(new ServiceTimerTask(this),
                    flushIntervalSeconds * 1000, flushIntervalSeconds * 1000);
        }

        if (isNetworkAvailable()) {
            new Thread(new ServiceRunnable(this)).start();
        }

        // These containers are created here, so task methods called before onCreate would find
        // them null.
        taskMap = new HashMap(); // 任务表
        queue = new LinkedList(); // 任务队列
        listeners = new ArrayList(); // 监听器

        cacheDatabase = new DownloadTaskDao(this);

        PlayerStateNotifier playerNotify = PlayerStateNotifier.getInstance();
        playerNotify.addObserver(this);

        LogInitializer.setDebug(AppLog.isEnabled()); // log开关
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The timer is stopped before the final flush, so no timer run overlaps it; the remaining
        // records are written to the cache file, not sent.
        if (this.uploadEnabled) {
            flushTimer.cancel();
            flushTimer.purge();
            flushPending();
        }

        new Thread(new UpdateRunnable(this)).start();

        PlayerStateNotifier playerNotify = PlayerStateNotifier.getInstance();
        playerNotify.deleteObserver(this);

        serviceHandler = null;
        synchronized (pendingSongs) {
            pendingSongs.clear();
        }
    }

    /**
     * <br>功能简述:把播放状态变化发送到Handler
     *
     * @param observable
     * @param data
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof PlayerStateNotifier) {
            PlayerEvent event = (PlayerEvent) data;
            switch (event.getType()) {
                case 2:
                {
                    // A type-2 event with data 1 cancels any pending message 1 and reposts it 1000
                    // ms later, so a burst of events yields one message a second after the last
                    // one.
                    int type = ((Integer) event.getData()).intValue();
                    switch (type) {
                        case 1:
                            uiHandler.removeMessages(1);
                            uiHandler.sendEmptyMessageDelayed(1, 1000L);
                            break;
                    }
                    break;
                }
            }
        }
    }

    /**
     * 网络是否有效
     *
     * @return 网络
     */
    final boolean isNetworkAvailable() {
        // Requires both the app's online mode and an available network connection.
        return KugouApplicationHD.isOnlineMode() && AppUtils.isNetworkAvailable(this);
    }

    /**
     * 判断是否包含线程
     *
     * @param key 任务标示
     * @return 线程
     */
    boolean isTaskRunning(final String key) {
        synchronized (taskMap) {
            return taskMap.containsKey(key);
        }
    }

    /**
     * <br>功能简述:发送缓存文件中的统计数据, 全部发送成功后删除文件
     */
    final void sendCachedFiles() {
        FileInputStream inputStream = null;

        synchronized (fileLock) {
            try {
                String[] files = this.fileList();
                AppLog.debugWithTag("KGEasytraceService", "files : " + files.length);

                for (String file : files) {
                    // Only statistics cache files are considered; a failure while reading any file
                    // aborts the files after it.
                    if (!file.startsWith("statistics"))
                        continue;

                    File attr = this.getFileStreamPath(file);
                    if (!attr.exists())
                        continue;

                    AppLog.debugWithTag("KGEasytraceService",
                            "Cache file length : " + attr.length());

                    EasyTraceSender sender = new EasyTraceSender();
                    byte[] intBuf = new byte[4];
                    byte[] buf = new byte[1024];

                    inputStream = openFileInput(file);
                    boolean allSent = true;

                    // Each pass reads one frame: a 4-byte length, then up to 1024 bytes at a time
                    // until that many bytes are collected or the stream ends.
                    while (inputStream.read(intBuf) != -1) {
                        int len = ByteUtils.readInt(intBuf);
                        ByteArrayBuffer buffer = new ByteArrayBuffer(len);

                        while (len > 0) {
                            int cnt = inputStream.read(buf, 0,
                                    (len > buf.length) ? buf.length : len);
                            if (cnt < 0)
                                break;
                            len -= cnt;
                            buffer.append(buf, 0, cnt);
                        }

                        // A cut-short last entry is dropped.
                        if (len > 0)
                            break;

                        // On the first failed send the file is kept whole, so frames sent before
                        // the failure go out again on a later run.
                        if (!EasyTraceSender.sendBytes(buffer.toByteArray())) {
                            allSent = false;
                            break;
                        }
                    }

                    closeQuietly(inputStream);
                    inputStream = null;

                    // A file whose last frame was cut short still counts as fully sent and is
                    // deleted.
                    if (allSent) {
                        AppLog.debugWithTag("KGEasytraceService", "send cache successfully");
                        attr.delete();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                AppLog.debugWithTag("KGEasytraceService",
                        "send cache failed: " + ex.getMessage());
            } finally {
                closeQuietly(inputStream);
            }
        }
    }

    void startWorker() {
        new Thread(new LyricsUpdateTask(this)).start();
    }

    void removeListener(DownloadRecord listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * 判断任务是否在等待队列中
     *
     * @param key
     * @return
     */
    final boolean isQueued(final String key) {
        synchronized (queue) {
            DownloadInfo src = new DownloadInfo();
            src.setHash(key);
            return queue.contains(src);
        }
    }

    /**
     * 获取任务信息, 如果没有返回则空
     *
     * @param key 任务标识
     */
    final DownloadTask getTaskInfo(final String key) {
        synchronized (taskMap) {
            DownloadTask2 running = (DownloadTask2) taskMap.get(key);
            return running != null ? running.getInfo() : null;
        }
    }

    /**
     * 把待发送的记录写入缓存文件
     */
    final void flushPending() {
        List rows = null;

        synchronized (pendingRecords) {
            if (pendingRecords.size() == 0) {
                return;
            }

            // Records are taken and cleared under the lock, while the slower file writes happen
            // after it is released.
            rows = chunkRecords(pendingRecords);
            pendingRecords.clear();
        }

        // 将打好的缓存数据写入缓存文件
        for (String row : (List<String>) rows) {
            saveToFile(row);
        }
    }

    void startBackgroundWork() {
        new Thread(new FlashUpdateTask(this)).start();
    }

    final int getProgress(final String key) {
        int progress = 0;

        synchronized (taskMap) {
            if (taskMap.containsKey(key)) {
                DownloadTask taskInfo = ((DownloadTask2) taskMap.get(key)).getInfo();

                long current = taskInfo.getDownloadedSize();
                long total = taskInfo.getFileSize();

                // Integer percentage, e.g. 50 of 200 bytes gives 25; an unknown key or a size of 0
                // gives 0.
                if (total > 0)
                    progress = (int) (current * 100 / total);
            }
        }

        return progress;
    }

    void showNetworkError() {
        // arg1 carries the string resource id that the handler shows.
        mainHandler.obtainMessage(1, R.string.network_error, 0).sendToTarget();
    }

    void removeTask(String key) {
        synchronized (taskMap) {
            taskMap.remove(key);
        }
    }

    /**
     * 先发送缓存文件, 再发送内存中的记录, 发送失败的写入缓存文件
     */
    void sendPending() {
        AppLog.debugWithTag("KGEasytraceService", "send");
        // Older cached files are sent first, then current memory; chunks that fail here are saved
        // and retried by the next call's sendCachedFiles.
        sendCachedFiles();
        List rows;

        synchronized (pendingRecords) {
            if (pendingRecords.size() == 0) {
                return;
            }

            rows = chunkRecords(pendingRecords);
            pendingRecords.clear();
        }

        new EasyTraceSender();
        for (String row : (List<String>) rows) {
            if (!EasyTraceSender.sendString(row)) {
                AppLog.debugWithTag("KGEasytraceService", "send failed, and save");
                saveToFile(row);
            }
        }
    }

    private void requestCloudSong(String hash) {
        if (!TextUtils.isEmpty(hash)) {
            Hashtable params = new Hashtable();
            int cmd;
            // When net play is allowed the request uses cmd 9 and expects "mp3", otherwise cmd 8
            // and "m4a". The key parameter is the MD5 of the hash joined with a fixed suffix, and
            // request exceptions are only printed.
            if (PlayerSettings.isNetPlayAllowed(this)) {
                cmd = 9;
            } else {
                cmd = 8;
            }
            String ext = cmd == 9 ? "mp3" : "m4a";
            params.put("cmd", cmd);
            params.put("hash", hash);
            params.put("key", new Md5Util().getMd5(hash + "YOUR_CLOUD_SALT"));
            params.put("pid", 2);
            HostRequest request = new HostRequest();
            CacheUrlParser response = new CacheUrlParser(hash, ext);
            request.setParams(params);
            try {
                RequestManager.getInstance().execute(request, response);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
