/*
 * Body of the thread DownloadStartAction starts. The adapter's song list is read when the thread
 * runs, not when the action was created, and is passed with the position and flag false.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.utils.ServiceUtil;

final class DownloadStartRunnable implements Runnable {
	final DownloadStartAction owner;
	private final int taskPosition;
	DownloadStartRunnable(DownloadStartAction owner,int taskPosition){
		this.owner=owner;
		this.taskPosition=taskPosition;
	}
	

	@Override
	public final void run() {
		ServiceUtil.playSongsWithFlag(owner.activity,owner.activity.adapter.getSongs(), taskPosition, false);
	}
}
