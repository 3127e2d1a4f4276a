/*
 * Binder handed to clients of KugouBackgroundService that maps each PlayerControl call onto one
 * service method and returns its result unchanged. The service is read from the WeakReference on
 * every call, so callers rely on it still being alive; once it is collected, get() yields null and
 * the call throws. Several method names differ from the service calls behind them, so go by the
 * target method.
 */
package com.zaltatro.playerHD.service;

import android.os.Binder;

import com.zaltatro.download.DownloadInfo;
import com.zaltatro.download.ui.action.ReportBase;
import com.zaltatro.model.DownloadRecord;
import com.zaltatro.model.DownloadTask;
import com.zaltatro.playerHD.entity.KGSong;

import java.lang.ref.WeakReference;

final class PlayerBinder extends Binder implements PlayerControl {
  PlayerBinder(KugouBackgroundService service) {
    // weak reference so the binder does not keep the service alive
    serviceRef = new WeakReference(service);
  }

  @Override
  public final void registerCallback(ReportBase reportbase) {
    // Each method calls the service method that does the work. The forwarding methods below
    // follow the same pattern.
    ((KugouBackgroundService)serviceRef.get()).addRecord(reportbase);
  }

  @Override
  public final void sendString(String s) {
    // Written to the cache file, which sendCachedFiles sends on the next flush.
    ((KugouBackgroundService)serviceRef.get()).saveToFile(s);
  }

  @Override
  public final void sendPending() {
    KugouBackgroundService service = (KugouBackgroundService)serviceRef.get();
    // Only a sampled instance has pendingRecords. The timer task's work runs on its own thread,
    // since sending goes to the network.
    if (service.uploadEnabled) {
      // ServiceTimerTask is used here as a plain Runnable, so its network check runs once on the
      // new thread rather than on a Timer schedule; when uploadEnabled is false nothing runs.
      new Thread(new ServiceTimerTask(service)).start();
    }
  }

  @Override
  public final void updateStatus(DownloadTask downloadtask, int i, int j) {
    ((KugouBackgroundService)serviceRef.get()).notifyListeners(downloadtask, i, j);
  }

  @Override
  public final void cancelTask(String s) {
    ((KugouBackgroundService)serviceRef.get()).cancelTask(s);
  }

  @Override
  public final void setPlaylist(KGSong akgsong[]) {
    ((KugouBackgroundService)serviceRef.get()).startSongThread(akgsong);
  }

  @Override
  public final boolean addTaskWithRecord(DownloadInfo downloadinfo, DownloadRecord downloadrecord) {
    // addTaskWithRecord starts the task at once through startTask, while addTask only queues it
    // through enqueueTask.
    return ((KugouBackgroundService)serviceRef.get()).startTask(downloadinfo, downloadrecord);
  }

  @Override
  public final boolean addTask(DownloadInfo downloadinfo) {
    return ((KugouBackgroundService)serviceRef.get()).enqueueTask(downloadinfo);
  }

  /**
   * The answer is whatever startNextTask returns for the record.
   */
  @Override
  public final boolean containsTask(DownloadRecord downloadrecord) {
    return ((KugouBackgroundService)serviceRef.get()).startNextTask(downloadrecord);
  }

  /**
   * Returns the result of startTask for the two strings; enqueueTask and addTaskWithRecord reach
   * other startTask overloads.
   */
  @Override
  public final boolean isDownloaded(String s, String s1) {
    return ((KugouBackgroundService)serviceRef.get()).startTask(s, s1);
  }

  @Override
  public final boolean enqueueTask(String s, String s1, int i, DownloadRecord downloadrecord) {
    return ((KugouBackgroundService)serviceRef.get()).startTask(s, s1, i, downloadrecord);
  }

  /**
   * Reports the service's uploadEnabled flag, the same flag sendPending checks.
   */
  @Override
  public final boolean isPlaying() {
    return ((KugouBackgroundService)serviceRef.get()).uploadEnabled;
  }

  /**
   * Pausing by key calls removeQueued, while resumeTaskByKey calls removeTask; the record
   * overloads call removeListener and addListener.
   */
  @Override
  public final void pauseTaskByKey(String s) {
    ((KugouBackgroundService)serviceRef.get()).removeQueued(s);
  }

  @Override
  public final void pauseTask(DownloadRecord downloadrecord) {
    ((KugouBackgroundService)serviceRef.get()).removeListener(downloadrecord);
  }
  
  /**
   * play, pause and stop map to startBackgroundWork, startWorker and showNetworkError; playAt
   * passes both ints unchanged to startPlayThread.
   */
  @Override
  public final void play() {
    ((KugouBackgroundService)serviceRef.get()).startBackgroundWork();
  }

  @Override
  public final void playAt(int i, int j) {
    ((KugouBackgroundService)serviceRef.get()).startPlayThread(i, j);
  }

  @Override
  public final void pause() {
    ((KugouBackgroundService)serviceRef.get()).startWorker();
  }

  @Override
  public final void resumeTaskByKey(String s) {
    ((KugouBackgroundService)serviceRef.get()).removeTask(s);
  }

  @Override
  public final void resumeTask(DownloadRecord downloadrecord) {
    ((KugouBackgroundService)serviceRef.get()).addListener(downloadrecord);
  }
  
  @Override
  public final void stop() {
    ((KugouBackgroundService)serviceRef.get()).showNetworkError();
  }

  @Override
  public final boolean isRunning(String s) {
    return ((KugouBackgroundService)serviceRef.get()).isTaskRunning(s);
  }

  /**
   * For a key, isFinished returns isQueued, getTaskStatus returns getProgress and isRunning
   * returns isTaskRunning.
   */
  @Override
  public final boolean isFinished(String s) {
    return ((KugouBackgroundService)serviceRef.get()).isQueued(s);
  }

  @Override
  public final DownloadTask getTask(String s) {
    return ((KugouBackgroundService)serviceRef.get()).getTaskInfo(s);
  }

  @Override
  public final int getTaskStatus(String s) {
    return ((KugouBackgroundService)serviceRef.get()).getProgress(s);
  }

  /**
   * A raw WeakReference, so each method casts the result of get().
   */
  WeakReference serviceRef; 
}
