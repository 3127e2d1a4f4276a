package com.zaltatro.playerHD.service;

import android.os.Binder;

import com.zaltatro.download.DownloadInfo;
import com.zaltatro.download.ui.action.ReportBase;
import com.zaltatro.model.DownloadRecord;
import com.zaltatro.model.DownloadTask;
import com.zaltatro.playerHD.entity.KGSong;

import java.lang.ref.WeakReference;

/**
 * Every method resolves the service from the weak reference at call time and forwards to it.
 * Nothing else is held here.
 */
final class PlayerBinder extends Binder implements PlayerControl {
  PlayerBinder(KugouBackgroundService service) {
    // weak reference so the binder does not keep the service alive
    serviceRef = new WeakReference(service);
  }

  @Override
  public final void registerCallback(ReportBase reportbase) {
    // The static helpers take the service as their first argument. The forwarding methods below
    // follow the same pattern.
    KugouBackgroundService.registerCallback((KugouBackgroundService)serviceRef.get(), reportbase);
  }

  @Override
  public final void updateStatus(DownloadTask downloadtask, int i, int j) {
    KugouBackgroundService.updateStatus((KugouBackgroundService)serviceRef.get(), downloadtask, i, j);
  }

  @Override
  public final void cancelTask(String s) {
    KugouBackgroundService.cancelTask((KugouBackgroundService)serviceRef.get(), s);
  }

  @Override
  public final void setPlaylist(KGSong akgsong[]) {
    KugouBackgroundService.setPlaylist((KugouBackgroundService)serviceRef.get(), akgsong);
  }

  @Override
  public final boolean addTaskWithRecord(DownloadInfo downloadinfo, DownloadRecord downloadrecord) {
    // addTaskWithRecord goes to the instance method startTask, while addTask goes through the
    // static addTask.
    return ((KugouBackgroundService)serviceRef.get()).startTask(downloadinfo, downloadrecord);
  }

  @Override
  public final boolean addTask(DownloadInfo downloadinfo) {
    return KugouBackgroundService.addTask((KugouBackgroundService)serviceRef.get(), downloadinfo);
  }

  @Override
  public final boolean containsTask(DownloadRecord downloadrecord) {
    return KugouBackgroundService.containsTask((KugouBackgroundService)serviceRef.get(), downloadrecord);
  }

  @Override
  public final boolean isDownloaded(String s, String s1) {
    return KugouBackgroundService.isDownloaded((KugouBackgroundService)serviceRef.get(), s, s1);
  }

  @Override
  public final boolean enqueueTask(String s, String s1, int i, DownloadRecord downloadrecord) {
    return KugouBackgroundService.enqueueTask((KugouBackgroundService)serviceRef.get(), s, s1, i, downloadrecord);
  }

  @Override
  public final boolean isPlaying() {
    return ((KugouBackgroundService)serviceRef.get()).uploadEnabled;
  }

  @Override
  public final void pauseTaskByKey(String s) {
    KugouBackgroundService.pauseTaskByKey((KugouBackgroundService)serviceRef.get(), s);
  }

  @Override
  public final void pauseTask(DownloadRecord downloadrecord) {
    KugouBackgroundService.pauseTask((KugouBackgroundService)serviceRef.get(), downloadrecord);
  }
  
  @Override
  public final void play() {
    KugouBackgroundService.play((KugouBackgroundService)serviceRef.get());
  }

  @Override
  public final void playAt(int i, int j) {
    KugouBackgroundService.playAt((KugouBackgroundService)serviceRef.get(), i, j);
  }

  @Override
  public final void pause() {
    KugouBackgroundService.pause((KugouBackgroundService)serviceRef.get());
  }

  @Override
  public final void resumeTaskByKey(String s) {
    KugouBackgroundService.resumeTaskByKey((KugouBackgroundService)serviceRef.get(), s);
  }

  @Override
  public final void resumeTask(DownloadRecord downloadrecord) {
    KugouBackgroundService.resumeTask((KugouBackgroundService)serviceRef.get(), downloadrecord);
  }
  
  @Override
  public final void stop() {
    KugouBackgroundService.stop((KugouBackgroundService)serviceRef.get());
  }

  @Override
  public final boolean isRunning(String s) {
    return KugouBackgroundService.isRunning((KugouBackgroundService)serviceRef.get(), s);
  }

  @Override
  public final boolean isFinished(String s) {
    return ((KugouBackgroundService)serviceRef.get()).isQueued(s);
  }

  @Override
  public final DownloadTask getTask(String s) {
    // The task lookup and its status both come from instance methods keyed by the same string.
    return ((KugouBackgroundService)serviceRef.get()).getTaskInfo(s);
  }

  @Override
  public final int getTaskStatus(String s) {
    return ((KugouBackgroundService)serviceRef.get()).getProgress(s);
  }

  WeakReference serviceRef; 
}
