/*
 * Singleton that starts, resumes, finishes and stops song downloads through ServiceBridge, keyed
 * by lower-case "hash-ext" strings from buildTaskKey. Entry points check the song library, the
 * download database, network, SD card and free space. They then either enqueue a new DownloadInfo
 * or move an existing task's string status and persist it through taskDao. activeTaskCount decides
 * whether a new task is attached to the shared taskListener or only added. currentKey, guarded by
 * keyLock, names the download that stopCurrentDownload and restartDownload act on, while user
 * messages go through postToast and statistics tasks run on BackgroundRunner.
 */
package com.zaltatro.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.statistics.BufferTimeExTask;
import com.zaltatro.statistics.DeviceEventTask;
import com.zaltatro.statistics.DownMusicTask;
import com.zaltatro.statistics.DownSpeedTask;
import com.zaltatro.statistics.SongDownFailTask;
import com.zaltatro.download.ui.action.DownloadReport;
import com.zaltatro.download.ui.action.PlaybackReport;
import com.zaltatro.model.DownloadTask;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.AudioQuality;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHD.utils.KGSongScanner;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.util.HashMap;

public final class DownloadManager {
    private static DownloadManager instance;

    /**
     * Added to every computeLimit result. downloadSong resets it to 0, and each failed playUrl in
     * checkStorageFor raises it by 16384 for a .m4a path or 32768 otherwise.
     */
    private int extraBytes;

    /**
     * Key of the download that downloadSong started last; it is written under keyLock and emptied
     * by stopCurrentDownload.
     */
    String currentKey = "";

    final Object keyLock = new Object();

    Context context;

    /**
     * Never goes below 0. When it would reach 0 while ServiceBridge still holds taskListener, it
     * is set back to 1.
     */
    private int activeTaskCount;

    /**
     * Key of the task queued by prepareDownload, kept so cancelPreparedDownload can cancel it.
     */
    String pendingKey;

    /**
     * Result of the last playUrl call made in checkStorageFor.
     */
    boolean storageOk;

    private Handler handler = new DownloadHandler(this);
    private DownloadTaskDao taskDao;
    private KGSongScanner scanner;

    /**
     * Shared listener passed to every addTaskWithRecord call here and in DownloadHandler;
     * adjustActiveCount asks ServiceBridge whether it still holds it.
     */
    DownloadStatusListener taskListener;

    private final int MODE_NORMAL = 0;
    private final int MODE_HIGH = 1;
    private final int MODE_LOW = 2;

    /**
     * Example: bytes 128000 and minutes 10 give 128000*10/8 = 160000 in int arithmetic, and
     * extraBytes is added on top.
     */
    private int computeLimit(int bytes, int minutes) {
        return (bytes * minutes / 8) + extraBytes;
    }

    // Threshold used with a factor of 6
    static int getPlayLimit(DownloadManager manager, int bitRate) {
        // With bitRate 128000 and extraBytes 0 this gives 96000.
        return manager.computeLimit(bitRate, 6);
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null)
            instance = new DownloadManager();
        return instance;
    }

    /**
     * Example: "AbC" and "MP3" give "abc-mp3". Null parts become "null", so the key itself is
     * never null.
     */
    public static String buildTaskKey(String hash, String extName) {
        return new StringBuilder(String.valueOf(hash)).append("-").append(extName).toString().toLowerCase();
    }

    // Reports the time passed since the task's start time
    static void reportElapsedTime(DownloadManager manager, DownloadTask task) {
        if (task != null) {
            long startTime = task.getTracker().getStartTime();
            // Tasks whose start time is 0 or below report nothing.
            if (startTime > 0L) {
                long elapsed = System.currentTimeMillis() - startTime;
                // The elapsed value is cast to int. A PlaybackReport is queued only when
                // recordBufferTime accepts the value, while the BufferTimeExTask runs every time.
                if (PlaybackReport.recordBufferTime(task.getKey(), (int) elapsed)) {
                    ServiceBridge.addRecord(new PlaybackReport(manager.context, task.getKey()));
                }
                BackgroundRunner.runInBackground(new BufferTimeExTask(manager.context, elapsed));
            }
        }
    }


    /**
     * Private, so getInstance is the only way to obtain a manager; the status listener receives
     * this instance.
     */
    private DownloadManager() {
        context = KugouApplicationHD.getContext();
        taskDao = new DownloadTaskDao(context);
        taskListener = new DownloadStatusListener(this);
        scanner = KGSongScanner.getInstance(context);
    }

    /**
     * 下载完成 重命名文件和写入数据库
     *
     * @param task 下载任务
     */
    private void scanCompletedTask(DownloadTask task) {
        // Only type 1 tasks with a two-part key are finished; the key's parts supply the hash and
        // the extension.
        if ((task != null) && (task.getType() == 1)) {
            String key = task.getKey();
            if (!isValidTaskKey(key))
                return;
            String[] pair = key.split("-");
            String hash = pair[0];
            String type = pair[1];
            String tempPath = task.getFilePath();
            String fileName = task.getFileName();
            // m4a files that FileUtils reports as needing repair are repaired in place, using the
            // hash, before they are moved.
            if (("m4a".equalsIgnoreCase(type)) && (FileUtils.needsRepair(tempPath))) {
                FileUtils.repair(tempPath, hash);
            }
            String outPath = StringUtil.getSavePath(context, fileName);
            // Renaming is tried first. If it fails, the file is copied, and the temporary file is
            // deleted only after a successful copy, so a failed copy keeps the original.
            boolean renamed = FileUtils.rename(tempPath, outPath);
            if (!renamed) {
                renamed = FileUtils.copyFile(tempPath, outPath);
                if (renamed) FileUtils.deleteFile(tempPath);
            }
            // When both rename and copy fail, the task keeps its temporary path and nothing is
            // persisted or announced.
            if (renamed) {
                AppLog.debug("开始扫描-->" + outPath);
                task.setFilePath(outPath);
                task.setMimeType(type);
                // supportsResume writes the task row through DownloadTaskDao, so the new path and
                // mime type are stored before scanning.
                taskDao.supportsResume(task);

                // Only a scan result of 1 triggers the finish toast and the download_complete
                // broadcast.
                if (scanner.scanFile(outPath, hash, type) == 1) {
                    // Drops the last extension, so "A - B.mp3" gives "A - B"; a name without a dot
                    // stays as it is.
                    String title = (!TextUtils.isEmpty(fileName)) && (fileName.lastIndexOf(".") != -1) ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
                    String qualityDescription = "m4a".equalsIgnoreCase(type) ? "流畅版" : "高音质版";
                    postToast(context.getString(R.string.download_finish_info, title, qualityDescription));

                    Intent intent = new Intent("com.kugouhd.android.action.download_complete");
                    intent.putExtra("key", task.getKey());
                    context.sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * The status is stored as a decimal string and persisted at once. Reason 1 counts the task as
     * active and 2 releases it; any other value, such as 0, leaves activeTaskCount alone.
     */
    private synchronized void updateTaskStatus(DownloadTask data, int status, int reason) {
        data.setStatus(String.valueOf(status));
        taskDao.supportsResume(data);
        if (reason == 1) {
            adjustActiveCount(true);
        } else if (reason == 2) {
            adjustActiveCount(false);
        }
    }

    /**
     * true increments activeTaskCount and SongDownFailTask.downTotal together; false decrements
     * and clamps at 0. Example: a count of 1 decremented gives 0, but if ServiceBridge still
     * contains taskListener the count returns to 1 and downTotal grows again.
     */
    private synchronized void adjustActiveCount(boolean delta) {
        if (delta) {
            activeTaskCount++;
            SongDownFailTask.downTotal += 1;
        } else {
            activeTaskCount--;
            if (activeTaskCount <= 0) {
                activeTaskCount = 0;
            }
            if (activeTaskCount == 0 && ServiceBridge.containsTask(taskListener)) {
                activeTaskCount++;
                SongDownFailTask.downTotal += 1;
            }
        }
    }

    /**
     * Returns false when nothing is queued because of bad input, an existing song, an already
     * finished file or a failed environment check. Past those checks it returns true whatever the
     * add or status branch did. The m4a branch and the other branch differ only in the quality
     * label.
     */
    private synchronized boolean startDownload(String title, String hash, String extName, String url, boolean showToast, KGSong song) {
        if (TextUtils.isEmpty(hash) || TextUtils.isEmpty(extName)) {
            return false;
        }

        String key = buildTaskKey(hash, extName);
        // A song already in the library is refused before any download record is looked up.
        if (KGDBOperation.hasSong(context, hash, extName)) {
            postToast(context.getString(R.string.download_exist, title));
            return false;
        }
        DownloadTask task = KGDBOperation.getDownloadByKey(context, key);
        // A type 1 record in state 5 whose file still exists is finished instead of downloaded
        // again. Status 2 is saved, the file is moved and scanned, the list refreshes and a
        // DownloadReport is queued.
        if ((task != null) && (task.getType() == 1) && (task.getState() == 5)) {
            String filePath = task.getFilePath();
            if (new File(filePath).exists()) {
                task.setStatus(String.valueOf(2));
                taskDao.supportsResume(task);
                scanCompletedTask(task);
                context.sendBroadcast(new Intent("com.kugouhd.android.action.download_list_refresh"));
                DownloadReport report = new DownloadReport(context, DownloadReport.createStat(task, true));
                ServiceBridge.addRecord(report);
                return false;
            }
        }

        // The environment checks come after the library and record checks, so a completed file is
        // still finished while offline.
        if (!AppUtils.isNetworkAvailable(context)) {
            postToast(context.getString(R.string.no_network));
            return false;
        }

        if (!AppUtils.isSdCardMounted()) {
            postToast(context.getString(R.string.no_sdcard));
            return false;
        }

        if (!AppUtils.hasEnoughStorage()) {
            postToast(context.getString(R.string.no_enough_space));
            return false;
        }

        String qualityDescription;
        if ("m4a".equalsIgnoreCase(extName)) {
            qualityDescription = "流畅版";
            // A task not yet known to ServiceBridge is built in state 2, carrying the extension
            // and, when given, the song and its size in the extras.
            if (!ServiceBridge.isRunning(key)) {
                String fileName = new StringBuilder(String.valueOf(title)).append(".").append(extName).toString();
                DownloadInfo info = new DownloadInfo();
                info.setHash(buildTaskKey(hash, extName));
                info.setType(1);
                info.setUrl("");
                info.setPath(url);
                info.setName(fileName);
                info.resetOffset();
                info.setErrorCode("m4a".equalsIgnoreCase(extName) ? 33000 : 192000);
                info.setState(2);
                HashMap extra = info.getExtras();
                extra.put("extName", extName);
                if (song != null) {
                    info.setSize(song.getFileSize());
                    extra.put("song", song);
                }
                // When tasks are already active, the new one is added without the listener and
                // without counting. Only a task started while the count is 0 gets taskListener and
                // raises the count.
                if (hasActiveTasks()) {
                    if (ServiceBridge.addTask(info)) {
                        if (showToast) {
                            postToast(context.getString(R.string.download_add_toast, title, qualityDescription));
                        }
                    }
                } else if (ServiceBridge.addTaskWithRecord(info, taskListener)) {
                    adjustActiveCount(true);
                    if (showToast) {
                        postToast(context.getString(R.string.download_start_toast, title, qualityDescription));
                    }
                }
            } else {
                // For a known task the string status picks the step. Status 1 becomes 3 and counts
                // as active, 2 or 3 only reports that it is in progress, and 4 becomes 2 and
                // counts; any other status does nothing.
                DownloadTask task1 = ServiceBridge.getTask(key);
                if ((task1 != null) && (task1.getType() == 1)) {
                    String status = task1.getStatus();
                    if (String.valueOf(1).equalsIgnoreCase(status)) {
                        updateTaskStatus(task1, 3, 1);
                        if (showToast) {
                            postToast(context.getString(R.string.download_start_toast, title, qualityDescription));
                        }
                    } else if ((String.valueOf(2).equalsIgnoreCase(status)) || (String.valueOf(3).equalsIgnoreCase(status))) {
                        if (showToast) {
                            postToast(context.getString(R.string.download_status_ing, title, qualityDescription));
                        }
                    } else if (String.valueOf(4).equalsIgnoreCase(status)) {
                        updateTaskStatus(task1, 2, 1);
                        if (showToast) {
                            postToast(context.getString(R.string.download_start_toast, title, qualityDescription));
                        }
                    }
                }
            }
        } else {
            qualityDescription = "高音质版";
            if (!ServiceBridge.isRunning(key)) {
                String fileName = new StringBuilder(String.valueOf(title)).append(".").append(extName).toString();
                DownloadInfo info = new DownloadInfo();
                info.setHash(buildTaskKey(hash, extName));
                info.setType(1);
                info.setUrl("");
                info.setPath(url);
                info.setName(fileName);
                info.resetOffset();
                info.setErrorCode("m4a".equalsIgnoreCase(extName) ? 33000 : 192000);
                info.setState(2);
                HashMap extra = info.getExtras();
                extra.put("extName", extName);
                if (song != null) {
                    info.setSize(song.getFileSize());
                    extra.put("song", song);
                }
                if (hasActiveTasks()) {
                    if (ServiceBridge.addTask(info)) {
                        if (showToast) {
                            postToast(context.getString(R.string.download_add_toast, title, qualityDescription));
                        }
                    }
                } else if (ServiceBridge.addTaskWithRecord(info, taskListener)) {
                    adjustActiveCount(true);
                    if (showToast) {
                        postToast(context.getString(R.string.download_start_toast, title, qualityDescription));
                    }
                }
            } else {
                DownloadTask task1 = ServiceBridge.getTask(key);
                if ((task1 != null) && (task1.getType() == 1)) {
                    String status = task1.getStatus();
                    if (String.valueOf(1).equalsIgnoreCase(status)) {
                        updateTaskStatus(task1, 3, 1);
                        if (showToast) {
                            postToast(context.getString(R.string.download_start_toast, title, qualityDescription));
                        }
                    } else if ((String.valueOf(2).equalsIgnoreCase(status)) || (String.valueOf(3).equalsIgnoreCase(status))) {
                        if (showToast) {
                            postToast(context.getString(R.string.download_status_ing, title, qualityDescription));
                        }
                    } else if (String.valueOf(4).equalsIgnoreCase(status)) {
                        updateTaskStatus(task1, 2, 1);
                        if (showToast) {
                            postToast(context.getString(R.string.download_start_toast, title, qualityDescription));
                        }
                    }
                }
            }

        }

        // The list refresh is sent on every path that passes the checks, even when no task
        // changed.
        context.sendBroadcast(new Intent("com.kugouhd.android.action.download_list_refresh"));

        return true;
    }

    /**
     * String.split drops trailing empty parts, so "abc-" fails while "-mp3" passes with an empty
     * hash. "a-b-c" fails because it has three parts.
     */
    public static boolean isValidTaskKey(String key) {
        return (!TextUtils.isEmpty(key)) && (key.contains("-")) && (key.split("-").length == 2);
    }

    /**
     * Returns 6 for every extension, including null.
     */
    public static int getEncodingCode(String extName) {
        return 6;
    }

    static void sendCodeStatistics(DownloadManager manager, int code) {
        BackgroundRunner.runInBackground(new DownSpeedTask(manager.context, code));
    }

    static void onDownloadComplete(DownloadManager manager, DownloadTask task) {
        manager.scanCompletedTask(task);
    }

    /**
     * Sends a CountTriple with first 18, second 1 and the given value as third to DeviceEventTask
     * in the background.
     */
    static void sendStatisticsEntry(DownloadManager manager, int value) {
        CountTriple entry = new CountTriple();
        entry.setThird(value);
        entry.setSecond(1);
        entry.setFirst(18);
        BackgroundRunner.runInBackground(new DeviceEventTask(manager.context, entry));
    }

    final synchronized boolean checkStorageFor(String path) {
        // Returns false without change while isNetPlay is false, playback is active, or storageOk is
        // already set. stopCurrentDownload clears storageOk.
        if ((!ServiceUtil.isNetPlay()) || (ServiceUtil.isPlaybackActive()) || (storageOk)) {
            return false;
        }
        // Each failed playUrl raises extraBytes, so later computeLimit thresholds grow; for
        // example, two failed .m4a attempts add 32768.
        storageOk = ServiceUtil.playUrl(path);
        if (!storageOk) {
            if ((!TextUtils.isEmpty(path)) && (path.toLowerCase().contains(".m4a"))) {
                extraBytes += 16384;
            } else {
                extraBytes += 32768;
            }
        }
        return storageOk;
    }

    static void decreaseActiveCount(DownloadManager manager) {
        manager.adjustActiveCount(false);
    }

    /**
     * Toasts go through DownloadHandler as what 2 messages, so callers on any thread can post them
     * and the handler shows them on its own Looper.
     */
    final void postToast(String text) {
        Message message = new Message();
        message.obj = text;
        message.what = 2;
        handler.sendMessage(message);
    }

    static void sendEventStatistics(DownloadManager manager) {
        BackgroundRunner.runInBackground(new DownMusicTask(manager.context));
    }

    private synchronized boolean hasActiveTasks() {
        return activeTaskCount > 0;
    }

    /**
     * Rebuilds a KGSong from a stored task for startDownload. The key gives the hash and
     * extension, the file name gives the title and artist, and the task's file path becomes the
     * save path.
     */
    public final synchronized void downloadFromTask(DownloadTask data, boolean showToast) {
        if ((data == null))
            return;

        String key = data.getKey();

        if (!isValidTaskKey(key))
            return;

        String hash = key.split("-")[0];
        String extName = key.split("-")[1];
        String filePath = data.getFileName();
        String url = data.getFilePath();
        long fileSize = data.getFileSize();

        KGSong song = new KGSong();
        song.setFileName(filePath);
        song.setHash(hash);
        song.setExtName(extName);
        // The stored size is 0 while unknown.
        song.setFileSize(fileSize);

        if (!TextUtils.isEmpty(filePath)) {
            // The extension is stripped first. "Artist - Track.mp3" becomes artist "Artist" and
            // track "Track", "A-B-C" uses only A and B, and a name without "-" keeps the whole
            // name as the track.
            filePath = (filePath.lastIndexOf(".") != -1) ? filePath.substring(0, filePath.lastIndexOf(".")) : filePath;
            song.setTrackName(filePath);

            String[] infos = filePath.split("-");
            if ((infos != null) && (infos.length >= 2)) {
                song.setArtistName(infos[0].trim());
                song.setTrackName(infos[1].trim());
            }
        }

        // The title passed on is the name without its extension, not the split track name.
        startDownload(filePath, hash, extName, url, showToast, song);
    }

    /**
     * Unlike startDownload, this checks the environment before the input and skips the library
     * lookup. A new task is added in state 1 with taskListener but does not change
     * activeTaskCount.
     */
    public final void downloadSong(String title, String hash, String extName, String savePath) {
        if (!AppUtils.isNetworkAvailable(context)) {
            postToast(context.getString(R.string.no_network));
            return;
        }
        if (!AppUtils.isSdCardMounted()) {
            postToast(context.getString(R.string.no_sdcard));
            return;
        }
        if (!AppUtils.hasEnoughStorage()) {
            postToast(context.getString(R.string.no_enough_space));
            return;
        }
        if ((TextUtils.isEmpty(hash)) || (TextUtils.isEmpty(extName))) {
            return;
        }

        String key = buildTaskKey(hash, extName);

        // Reset so the thresholds below start without penalties from earlier playUrl failures.
        extraBytes = 0;

        DownloadTask data = KGDBOperation.getDownloadByKey(context, key);
        if (data != null) {
            String path = data.getFilePath();
            if (FileUtils.exists(path)) {
                // Integer.parseInt throws if the stored bitrate is null or not a decimal integer.
                int bitRate = Integer.parseInt(data.getBitrate());

                long offset = data.getDownloadedSize();
                long vbr = data.getFileSize();
                // With extraBytes just reset, a bitrate of 128 gives 128*10/8 = 160. A partial
                // file with at least that many bytes downloaded is handed to ServiceUtil for
                // playback.
                long delta = computeLimit(bitRate, 10);

                if (offset >= delta) {
                    ServiceUtil.setOffsetMillis((int) offset);
                    ServiceUtil.setSessionSeek((int) vbr);

                    // checkStorageFor may return false without calling playUrl. The report is
                    // queued only when playUrl succeeded and recordBufferTime accepts 0.
                    if ((checkStorageFor(path)) && (PlaybackReport.recordBufferTime(data.getKey(), 0))) {
                        PlaybackReport stat = new PlaybackReport(context, data.getKey());
                        ServiceBridge.addRecord(stat);
                    }
                }
            }
        }

        // currentKey is set even when the task below is already running, so stopCurrentDownload
        // and restartDownload target this key.
        synchronized (keyLock) {
            currentKey = key;
        }

        if (!ServiceBridge.isRunning(key)) {
            String fileName = new StringBuilder(String.valueOf(title)).append(".").append(extName).toString();
            DownloadInfo info = new DownloadInfo();
            info.setHash(buildTaskKey(hash, extName));
            info.setType(1);
            info.setUrl("");
            info.setPath(savePath);
            info.setName(fileName);
            info.resetOffset();
            info.setErrorCode("m4a".equalsIgnoreCase(extName) ? 33000 : 192000);
            info.setState(1);
            info.getExtras().put("extName", extName);

            ServiceBridge.addTaskWithRecord(info, taskListener);
        } else {
            DownloadTask data2 = ServiceBridge.getTask(key);
            // A running task is advanced only when it is type 1 with status 2, and status 3 is
            // saved without counting the task as active.
            if ((data2 == null) || (data2.getType() != 1) || !String.valueOf(2).equalsIgnoreCase(data2.getStatus())) {
                return;
            }
            updateTaskStatus(data2, 3, 0);
            context.sendBroadcast(new Intent("com.kugouhd.android.action.download_list_refresh"));
        }
    }

    /**
     * LOW quality means m4a and every other quality means mp3. A savePath equal to the radio cache
     * directory picks the radio path builder; any other value picks the download path.
     */
    public final synchronized boolean downloadSongWithQuality(KGSong song, String savePath, AudioQuality quality, boolean showToast) {
        String title = song.getDisplayName();
        String hash = song.getHash();
        String extName = quality == AudioQuality.QUALITY_LOW ? "m4a" : "mp3";

        String savePath2 = StoragePaths.radioCacheDir.equalsIgnoreCase(savePath) ? StringUtil.buildRadioPath(title, hash, extName) : StringUtil.buildDownloadPath(title, hash, extName);

        return startDownload(title, hash, extName, savePath2, showToast, song);
    }

    /**
     * Only type 1 songs are queued, each without its own toast, and one summary toast reports the
     * count. Any non-empty array returns true, even when nothing was added.
     */
    public final synchronized boolean downloadSongs(KGSong[] songs, String savePath, AudioQuality quality) {
        if ((songs != null) && (songs.length > 0)) {
            context.sendBroadcast(new Intent("com.kugouhd.android.netsong_read_to_add"));

            int count = 0;
            for (KGSong song : songs) {
                if (song.getType() == 1) {
                    if (downloadSongWithQuality(song, savePath, quality, false)) {
                        count++;
                    }
                }
            }

            if (count == 0) {
                postToast(context.getString(R.string.download_all_exist));
            } else {
                postToast(context.getString(R.string.download_mult_add_toast, String.valueOf(count)));
            }

            return true;
        }

        return false;
    }

    /**
     * Status 3 goes back to 2 without touching activeTaskCount; any other status removes pending
     * what 1 handler messages and cancels the task. storageOk is cleared in every case, so
     * checkStorageFor can call playUrl again.
     */
    public final void stopCurrentDownload() {
        if (!TextUtils.isEmpty(currentKey)) {
            DownloadTask task = ServiceBridge.getTask(currentKey);
            if (task != null) {
                if (String.valueOf(3).equals(task.getStatus()))
                    updateTaskStatus(task, 2, 0);
                else {
                    handler.removeMessages(1);
                    ServiceBridge.cancelTask(currentKey);
                }
            }
            synchronized (keyLock) {
                currentKey = "";
            }
        }
        storageOk = false;
    }

    /**
     * Needs network and an SD card but not free space. The task is added in state 4 with
     * taskListener and without changing the count.
     */
    public final void prepareDownload(String title, String hash, String extName, String url) {
        if ((AppUtils.isNetworkAvailable(context)) && (AppUtils.isSdCardMounted()) && (!TextUtils.isEmpty(hash)) && (!TextUtils.isEmpty(extName))) {
            // pendingKey is set before the running check, so cancelPreparedDownload also cancels a
            // task that was already running under that key.
            pendingKey = buildTaskKey(hash, extName);
            if (ServiceBridge.isRunning(pendingKey)) {
                return;
            }

            String fileName = new StringBuilder(String.valueOf(title)).append(".").append(extName).toString();
            DownloadInfo info = new DownloadInfo();
            info.setHash(buildTaskKey(hash, extName));
            info.setType(1);
            info.setUrl("");
            info.setPath(url);
            info.setName(fileName);
            info.resetOffset();
            info.setErrorCode("m4a".equalsIgnoreCase(extName) ? 33000 : 192000);
            info.setState(4);
            info.getExtras().put("extName", extName);

            ServiceBridge.addTaskWithRecord(info, taskListener);
        }
    }

    public final void cancelPreparedDownload() {
        if (!TextUtils.isEmpty(pendingKey)) {
            ServiceBridge.cancelTask(pendingKey);
            // Cleared so that a second call does nothing.
            pendingKey = "";
        }
    }

    public final void restartDownload() {
        if (!isValidTaskKey(currentKey))
            return;

        DownloadTask task = KGDBOperation.getDownloadByKey(context, currentKey);
        if (task != null) {
            String fileName = task.getFileName();
            if ((!TextUtils.isEmpty(fileName)) && (fileName.lastIndexOf(".") != -1)) {
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
            }
            String url = task.getFilePath();

            // currentKey is read again under keyLock because stopCurrentDownload may have cleared
            // it after the first check. downloadSong takes keyLock again, which Java's reentrant
            // monitors allow.
            synchronized (keyLock) {
                String key = currentKey;
                if (isValidTaskKey(key)) {
                    downloadSong(fileName, key.split("-")[0], key.split("-")[1], url);
                }
            }
        }
    }
}
