/*
 * Exposes the methods the market page's JavaScript calls through the "android" object that
 * MarketActivity registers. Each call arrives as JSON text, usually an object or an array of
 * objects with a "url" key. Most methods strip backslashes from the url, then act through
 * ServiceBridge for running tasks, KGDBOperation for stored download records, and the activity's
 * progress map. Results go back either as return values or by loading javascript: urls into the
 * activity's WebView. Any exception is caught: void methods then stop, and int methods return
 * their default.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.statistics.AppRecommendTask;
import com.zaltatro.statistics.StatType;
import com.zaltatro.model.DownloadTask;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.ChannelUtils2;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class MarketActivity$AndroidMethodProvider {
	final MarketActivity activity;

	MarketActivity$AndroidMethodProvider(MarketActivity activity) {
		this.activity = activity;
	}

	/**
	 * Cancels any running task for the url and drops it from the progress map, even when no record
	 * is stored. When a record exists for that key, its record and its file are deleted as well.
	 */
	public void deleteFile(String data) {
		try {
			JSONObject jobject = new JSONObject(data);
			String url = jobject.getString("url");
			url = url.replace("\\", "");
			ServiceBridge.cancelTask(url);
			activity.removeProgress(url);
			Context context = activity.getBaseContext();
			DownloadTask downloadTask = KGDBOperation.getDownloadByKey(context, url);
			if (downloadTask != null) {
				long downloadId = downloadTask.getId();
				String destination = downloadTask.getFilePath();
				KGDBOperation.deleteDownloadById(context, downloadId);
				FileUtils.deleteFile(destination);
			}
		} catch (Exception e) {
		}
	}

	public String getChannelId() {
		Context context = activity.getBaseContext();
		String channelId = ChannelUtils2.getChannel(context);
		return channelId;
	}

	/**
	 * The colour getters return the values applyThemeColors last computed, so after a skin change
	 * the page reads the new ones.
	 */
	public String getIndicatorColor() {
		return activity.indicatorColor;
	}

	public String getLargeTextColor() {
		return activity.largeTextColor;
	}

	public String getMediumTextColor() {
		return activity.mediumTextColor;
	}

	/**
	 * Returns 1 in online mode. Otherwise it returns 0 after posting the offline tip.
	 */
	public int getNetMode() {
		int result = 0;
		if (KugouApplicationHD.isOnlineMode()) {
			result = 1;
		} else {
			MarketActivity.showTip(activity, R.string.offline_tips);
		}
		return result;
	}

	public int getSdkId() {
		return android.os.Build.VERSION.SDK_INT;
	}

	public String getSmallTextColor() {
		return activity.smallTextColor;
	}

	/**
	 * Returns 0 only for a non-empty url that has no finished download whose file still exists. A
	 * downloaded app, an empty url or unparsable input all give 1. The url is used as given,
	 * backslashes included.
	 */
	public int getState(String data) {
		int result = 1;
		try {
			JSONObject jobject = new JSONObject(data);
			String url = jobject.getString("url");
			if (!TextUtils.isEmpty(url) && !MarketActivity.isDownloaded(activity, url)) {
				result = 0;
			}
		} catch (Exception exception) {
		}
		return result;
	}

	public String getTitleBarColor() {
		return activity.titleBarColor;
	}

	public int getVersion() {
		Context context = activity.getBaseContext();
		int version = AppUtils.getAppVersionCode(context);
		return version;
	}

	/**
	 * Reports the stored progress and finished flag of each listed url back to the page through
	 * initStateBack.
	 */
	public void initState(String data) {
		try {
			JSONArray args = new JSONArray(data);
			int count = args.length();
			if (count > 0) {
				StringBuilder stringBuilder = new StringBuilder();
				List<String> keyArgs = new ArrayList<String>();
				for (int i = 0; i < count; ++i) {
					JSONObject jobject = args.getJSONObject(i);
					String url = jobject.getString("url");
					if (!TextUtils.isEmpty(url)) {
						url = url.replace("\\", "");
						// keys are bound as query arguments
						stringBuilder.append("?").append(",");
						keyArgs.add(url);
					}
				}
				// Each non-empty url added one "?," to the builder and one bound argument.
				// Dropping the trailing comma turns two urls into the clause "key in ( ?,? )".
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
				String keys = stringBuilder.toString();
				String whereClause = "key in ( " + keys + " )";
				Context context = activity.getBaseContext();
				List downloadTasks = KGDBOperation.queryDownloads(context, whereClause,
						keyArgs.toArray(new String[keyArgs.size()]));
				if ((downloadTasks != null) && (downloadTasks.size() > 0)) {
					JSONArray jarray = new JSONArray();
					Iterator localIterator = downloadTasks.iterator();
					while (localIterator.hasNext()) {
						DownloadTask downloadTask = (DownloadTask) localIterator
								.next();
						JSONObject jobject = new JSONObject();
						int progress = 0;
						String url = downloadTask.getKey();
						// A task the service is running reports its live status, and its url is
						// seeded into the progress map so notifyProgress2 keeps reporting it.
						// Otherwise progress comes from the stored sizes: 512 of 2048 bytes gives
						// 25, and a total of zero or less leaves 0.
						if (ServiceBridge.isRunning(url)) {
							progress = ServiceBridge.getTaskStatus(url);
							MarketActivity.putProgress(activity, url, progress);
						} else {
							long total = downloadTask.getFileSize();
							if (total > 0) {
								long downloaded = downloadTask.getDownloadedSize();
								progress = (int) (downloaded * 100 / total);
							}
						}
						jobject.put("url", downloadTask.getKey());
						jobject.put("progress", progress);
						int state = downloadTask.getState();
						// 5 is the state of a finished download
						if (state == 5)
							jobject.put("status", 1);
						else {
							jobject.put("status", 0);
						}
						jarray.put(jobject);
					}
					String json = jarray.toString();
					// Removes every backslash, including those org.json writes before '/', so urls
					// reach the page as written before the text is placed inside the single-quoted
					// argument.
					json = json.replace("\\", "");
					activity.webView.loadUrl("javascript:initStateBack('" + json
							+ "')");
				}
				// Posts the activity's refresh message (1) in 200 ms whenever the array was
				// non-empty and nothing threw, even if no record matched.
				activity.handler.sendEmptyMessageDelayed(1, 200);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Installs only an app whose download is stored with state 5 and whose file is still on disk.
	 * When several records match, the first is used.
	 */
	public void installApk(String data) {
		try {
			JSONObject jobject = new JSONObject(data);
			String url = jobject.getString("url");
			if (!TextUtils.isEmpty(url)) {
				String downloaded = String.valueOf(5);
				String whereClause = "key = ? AND state = ? ";
				String[] whereArgs = { url, downloaded };
				Context context = activity.getBaseContext();
				List downloadTasks = KGDBOperation.queryDownloads(context, whereClause,
						whereArgs);
				if ((downloadTasks != null) && (downloadTasks.size() > 0)) {
					DownloadTask downloadTask = (DownloadTask) downloadTasks
							.get(0);
					String destination = downloadTask.getFilePath();
					File file = new File(destination);
					if (file.exists()) {
						context = activity.getBaseContext();
						AppUtils.installApk(context, destination);
					}
				}
			}
		} catch (Exception exception) {
		}
	}

	/**
	 * Opens the url in an outside viewer only in online mode with a network, and also keeps it in
	 * pendingUrl. Otherwise the matching tip is posted and nothing opens.
	 */
	public void openUrl(String data) {
		if (KugouApplicationHD.isOnlineMode()) {
			Context context = activity.getBaseContext();
			boolean hasNetwork = AppUtils.isNetworkAvailable(context);
			if (hasNetwork) {
				try {
					JSONObject jobject = new JSONObject(data);
					String url = jobject.getString("url");
					activity.pendingUrl = url;
					MarketActivity market = activity;
					market.openInBrowser(url);
				} catch (Exception e) {
				}
			}else{
				MarketActivity.showTip(activity, R.string.no_network);
			}
		} else {
			MarketActivity.showTip(activity, R.string.offline_tips);
		}
	}

	/**
	 * Pausing is the same as stopping: the task is cancelled and the page gets notifyError for
	 * each url.
	 */
	public void pauseDownload(String data) {
		stopDownload(data);
	}

	/**
	 * Stores the browser the page recommends. "packagename" may hold several comma-separated
	 * names, so "a,b" becomes {"a","b"}, and an empty value keeps the previous list. A missing
	 * "browsername" or "url" key stops the update at that point, leaving earlier fields already
	 * changed.
	 */
	public void setBrowser(String data) {
		try {
			JSONObject jobject = new JSONObject(data);
			String packagename = jobject.getString("packagename");
			if (!TextUtils.isEmpty(packagename)) {
				if (packagename.contains(",")) {
					String[] packages = packagename.split(",");
					activity.browserPackages = packages;
				} else {
					activity.browserPackages = new String[] { packagename };
				}
			}
			activity.browserName = jobject.getString("browsername");
			activity.browserUrl = jobject.getString("url");
		} catch (Exception exception) {
		}
	}

	/**
	 * Checks online mode, then the storage card, then the network, each with its own tip. Returns
	 * 1 once every listed url is handled, and 0 otherwise. When an item throws, urls before it
	 * stay enqueued and 0 is returned. The statistic counter rises once per call, not once per
	 * url.
	 */
	public int startDownload(String data) {
		int result = 0;
		if (KugouApplicationHD.isOnlineMode()) {
			boolean hasSdcard = AppUtils.isSdCardMounted();
			if (hasSdcard) {
				Context context = activity.getBaseContext();
				boolean hasNetwork = AppUtils.isNetworkAvailable(context);
				if (hasNetwork) {
					try {
						StatType.BOUTIQUE_DOWNLOAD.count++;
						JSONArray args = new JSONArray(data);
						int count = args.length();
						for (int i = 0; i < count; ++i) {
							JSONObject jobject = args.getJSONObject(i);
							String url = jobject.getString("url");
							if (!TextUtils.isEmpty(url)) {
								url = url.replace("\\", "");
								// Urls whose finished download still exists are skipped without a
								// message.
								if (!MarketActivity.isDownloaded(activity, url)) {
									// Only the last path segment of the title names the file, so a
									// title "x/Game" gives marketDir + "Game.apk".
									String title = new File(jobject
											.getString("title")).getName();
									String destination = StoragePaths.marketDir
											+ title + MarketActivity.apkSuffix();
									context = activity.getBaseContext();
									DownloadTask downloadTask = KGDBOperation
											.getDownloadByKey(context, url);
									int progress = 0;
									// An earlier partial attempt whose file still exists seeds the
									// starting progress, clamped to 0..100: 3000 of 2000 bytes
									// gives 150, which is kept as 100.
									if (downloadTask != null) {
										File file = new File(
												downloadTask.getFilePath());
										boolean isExists = file.exists();
										if (isExists) {
											long total = downloadTask
													.getFileSize();
											if (total > 0) {
												long downloaded2 = downloadTask
														.getDownloadedSize();
												progress = (int) (downloaded2 * 100 / total);

												progress = Math.abs(progress);
												progress = Math.min(
														progress, 100);
											}
										}
									}
									// Seeding adds the url only if the map lacks it, so an entry
									// already tracked keeps its value.
									MarketActivity.putProgress(activity, url, progress);
									int source = 2;
									ServiceBridge
											.enqueueTask(url, destination, source, activity.downloadListener);
									activity.handler.sendEmptyMessageDelayed(
											1, 200);
									// When the item carries a non-empty "id", a recommendation
									// statistic task for it runs in the background.
									if (jobject.has("id")) {
										String id = jobject
												.getString("id");
										if (!TextUtils.isEmpty(id)) {
											context = activity.getBaseContext();
											AppRecommendTask appRecommendTask = new AppRecommendTask(
													context, id);
											BackgroundRunner.runInBackground(appRecommendTask);
										}
									}
								}
							}
						}
						result = 1;
					} catch (Exception exception) {

					}
				}else{
					MarketActivity.showTip(activity, R.string.no_network);
				}
			} else {
				MarketActivity.showTip(activity, R.string.no_sdcard);
			}
		} else {
			MarketActivity.showTip(activity, R.string.offline_tips);
		}
		return result;
	}

	/**
	 * Cancels each listed task, stops tracking its progress and tells the page through notifyError
	 * with {"url": ...}. Entries with an empty url are skipped.
	 */
	public void stopDownload(String data) {
		try {
			JSONArray args = new JSONArray(data);
			int count = args.length();
			for (int i = 0; i < count; ++i) {
				JSONObject jobject = args.getJSONObject(i);
				String url = jobject.getString("url");
				if (!TextUtils.isEmpty(url)) {
					url = url.replace("\\", "");
					ServiceBridge.cancelTask(url);
					activity.removeProgress(url);
					JSONObject jobject2 = new JSONObject();
					jobject2.put("url", url);
					String json = jobject2.toString();
					json = json.replace("\\", "");
					activity.webView.loadUrl("javascript:notifyError('" + json + "')");
				}
			}
		} catch (Exception e) {
		}
	}
}
