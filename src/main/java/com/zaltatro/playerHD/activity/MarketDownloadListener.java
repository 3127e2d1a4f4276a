/*
 * Download listener for the market screen, acting only on tasks of type 2. It turns byte counts
 * into a percentage stored in the activity's progressMap under the task URL, and it installs the
 * APK when the percentage reaches 100. It drops the entry on status 4 or on error. On an error it
 * also calls the page's notifyError script and posts a toast message to the activity's handler.
 */
package com.zaltatro.playerHD.activity;

import android.text.TextUtils;

import com.zaltatro.model.DownloadTask;
import com.zaltatro.download.DownloadTaskListener;
import com.zaltatro.playerHD.utils.AppUtils;

import org.json.JSONObject;

final class MarketDownloadListener extends DownloadTaskListener
{

	MarketDownloadListener(MarketActivity activity1)
	{
		activity=activity1;
	}

	@Override
	public final void onStateChanged(DownloadTask task, int downloadTaskStatus)
{
	super.onStateChanged(task, downloadTaskStatus);
	int i = task.getType();
	if (i == 2) {
		String localUrl = task.getUrl();
		long downloadSize = task.getDownloadedSize();
		long totalSize = task.getFileSize();
		// Only URLs already present in progressMap are tracked.
		if (this.activity.progressMap.containsKey(localUrl))
		{
			int j = 0;
			if (totalSize > 0)
				j = (int)(100 * downloadSize / totalSize);
			int value = Math.min(Math.abs(j), 100);
			activity.progressMap.put(localUrl, Integer.valueOf(value));
			if (value==100)
 AppUtils.installApk(activity.getBaseContext(), task.getFilePath());
		}

		if (downloadTaskStatus == 4){
			this.activity.progressMap.remove(localUrl);
		}
	}
}

	@Override
	public final void onTaskError(DownloadTask task, int downloadTaskStatus)
{
	super.onTaskError(task, downloadTaskStatus);
	int i = task.getType();
	if (i == 2) {
		String localUrl = task.getUrl();
		this.activity.progressMap.remove(localUrl);
		try {
			JSONObject json = new JSONObject();
			json.put("url", localUrl);
			// Backslashes are stripped and single quotes escaped so the JSON fits inside the
			// single-quoted JavaScript argument.
			String str1 = json.toString().replace("\\", "").replace("'", "\\'");
			activity.webView.loadUrl("javascript:notifyError('" + str1 + "')");

			// 下载失败，提供提示
			String tmpName = task.getFileName();
			// For example, song.apk becomes song for the toast, while a name without a dot stays
			// whole.
			if (!(TextUtils.isEmpty(tmpName)) && (tmpName.lastIndexOf(".") != -1))
				tmpName = tmpName.substring(0, tmpName.lastIndexOf("."));

			// MarketHandler turns message 2 into the download error toast.
			activity.handler.obtainMessage(2, tmpName).sendToTarget();
		} catch (Exception localException) {
		}
	}
}

	final MarketActivity activity;
}
