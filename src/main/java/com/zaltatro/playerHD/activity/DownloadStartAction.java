/*
 * When its operation finishes, starts a new thread at top priority that plays the adapter's songs
 * from the stored position, keeping that work off the calling thread.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.utils.OnFinishedListener;

final class DownloadStartAction implements OnFinishedListener {
	private final int taskPosition;
	final DownloadManagerActivity activity;
	DownloadStartAction(DownloadManagerActivity activity,int taskPosition){
		this.taskPosition=taskPosition;
		this.activity=activity;
	}
	

	@Override
	public final void onFinished() {
		Thread thread=new Thread(new DownloadStartRunnable(this,taskPosition));
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}

}
