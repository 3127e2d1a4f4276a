/*
 * Refreshes one row of the download manager list when a task reports progress (code 1) or an error
 * (code 2), the same codes DownloadManagerCallback posts. The row is found by using the task key
 * as a view tag in the expandable list, so a task with no row currently laid out is skipped. Code
 * 1 rewrites the bar and the size, speed and percent text, and code 2 hides the bar and shows the
 * continue text.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.model.DownloadTask;

final class DownloadItemHandler extends Handler {
	final DownloadManagerActivity activity;
	DownloadItemHandler(DownloadManagerActivity activity){
		this.activity=activity;
	}


	@Override
	public final void handleMessage(Message msg) {
		// Messages without a DownloadTask in obj are dropped before any view lookup.
		if (msg.obj==null||!(msg.obj instanceof DownloadTask)) {
			return;
		}
		DownloadTask task = (DownloadTask) msg.obj;
		int actionType = msg.arg1;

		String hashvalue = task.getKey();
		View item = (View) activity.expandList.findViewWithTag(hashvalue);

		TextView textView = null;
		ProgressBar progressBar = null;
		int progress = 0;
		int downloadedSize = 0;
		int totalSize = 0;
		DownloadTask itemTtask = null;
		switch (msg.what) {
		case 1:
			if (item != null) {
				progressBar = (ProgressBar) item.findViewById(R.id.download_progressbar);
				textView = (TextView) item.findViewById(R.id.download_intro);
				downloadedSize = (int) task.getDownloadedSize();
				totalSize = (int) task.getFileSize();
				// Multiplying by 100L keeps the product in long range. For example, 3,000,000 of
				// 12,000,000 bytes gives 25, and an unknown size of 0 gives 0.
				progress = (totalSize > 0) ? (int) (downloadedSize * 100L / totalSize) : 0;

				// Clamps the result to 0..100, so a negative or over-full value still draws a
				// valid bar: -5 becomes 5 and 130 becomes 100.
				progress = Math.min(Math.abs(progress), 100);

				int speed = task.getTracker().getSpeed();

				progressBar.setProgress(progress);
				progressBar.setVisibility(View.VISIBLE);
				textView.setText(StringUtil.formatSize(downloadedSize) + "/" + StringUtil.formatSize(totalSize) + "  " + speed + "K/S" + "  " + progress + "%");

				// The task copy cached on the row also gets the new size, so it stays in step with
				// the live task.
				Object cached = item.getTag(R.id.download_list_item_cache);
				if (cached instanceof DownloadTask) {
					itemTtask = (DownloadTask) cached;
					itemTtask.setDownloadedSize(downloadedSize);
				}
			}
			break;

		case 2:
			// A task error hides the bar and offers to continue; like code 1, it does nothing when
			// the row is not found.
			if (item != null) {
				progressBar = (ProgressBar) item.findViewById(R.id.download_progressbar);
				textView = (TextView) item.findViewById(R.id.download_intro);
				progressBar.setVisibility(View.GONE);
				textView.setText(activity.getString(R.string.download_continue));
			}
			break;
		}
	}
}
