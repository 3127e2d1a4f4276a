/*
 * Routes broadcasts to the download manager screen: list refreshes, playback list changes, a
 * stop-all request and screen switches. Refreshes run only while screen 1 is current, and the
 * list-refresh action is skipped during a batch operation.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadManagerReceiver extends BroadcastReceiver {
	final DownloadManagerActivity activity;
	DownloadManagerReceiver(DownloadManagerActivity activity){
		this.activity=activity;
	}
	

	@Override
	public final void onReceive(Context context, Intent intent) {
		 String action = intent.getAction(); 
		 // && binds tighter than ||, so only the list-refresh action is gated by isBatchOperating,
		 // and the delete-finished action refreshes even during a batch.
		 if ("com.kugouhd.android.action.download_list_refresh".equals(action)&&!activity.isBatchOperating||"com.kugouhd.android.delete_audio_over".equals(action)) {//下载状态改变的时候，需要自动刷新下载中，已完成和错误任务
			 if(SingleStackActivity.currentScreen==1){
				 activity.showNavigation();
				 activity.refreshDownloadState();
			 }			 
		 } else if("com.kugouhd.android.music.listchanged".equals(action)||"com.kugouhd.android.music.playbackend".equals(action)){
			 DownloadManagerActivity.requestListHeightUpdate(activity,activity.adapter);
		 } else if("com.kugouhd.android.action.all_download_stop".equals(action)){
			// Stops all downloads while holding dataLock, so this never overlaps other code that
			// holds the same lock. Code 2 is then queued to run one second later.
			synchronized(activity.dataLock){
				DownloadManagerActivity.stopAllDownloads(activity);
				activity.downloadHandler.sendEmptyMessageDelayed(2, 1000);
			}
		} else if ("com.zaltatro.android.action.screen_changed".equals(action)) {
			// pendingCount holds the last screen index seen, so the refresh runs only on a switch
			// into screen 1. For example, 0 then 1 refreshes, but 1 then 1 does not.
			int screenIndex = intent.getIntExtra("screenIndex", -1);
			if (screenIndex != activity.pendingCount && screenIndex == 1) {
				activity.showNavigation();
				activity.refreshDownloadState();
				DownloadManagerActivity.requestListHeightUpdate(activity, activity.adapter);
			}
			activity.pendingCount = screenIndex;
		}
	}

}
