/*
 * Adds every received byte count to TrafficCounter. After the base class handles a change to state
 * 4 or 5, or any task error, it calls ServiceBridge.resumeTaskByKey with the task's key and then
 * saves the traffic totals.
 */
package com.zaltatro.download;

import com.zaltatro.model.DownloadTask;
import com.zaltatro.model.TaskListener;
import com.zaltatro.model.TaskListenerBase;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.TrafficCounter;

public class DownloadTaskListener extends TaskListenerBase implements
		TaskListener {
	private static void cleanupTask(DownloadTask task) {
		ServiceBridge.resumeTaskByKey(task.getKey());
		TrafficCounter.saveTraffic();
	}

	@Override
	public final void onBytesReceived(long bytes) {
		TrafficCounter.addBytes(bytes);
	}

	@Override
	public void onStateChanged(DownloadTask task, int state) {
		super.onStateChanged(task, state);
		if ((state == 5) || (state == 4))
			cleanupTask(task);
	}

	@Override
	public void onTaskError(DownloadTask task, int state) {
		super.onTaskError(task, state);
		cleanupTask(task);
	}
}
