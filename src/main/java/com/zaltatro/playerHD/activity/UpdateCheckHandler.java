/*
 * Checks for an app update on the given looper. It sends a request with the command, the current
 * version code, the platform and oem values, and fills an UpdateInfo from the response. The
 * content and download URL are stored on the activity. The activity's handler then gets 1 if the
 * server version is newer, 0 if not, or -1 if the request throws.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.account.HashtableRequest;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.account.UpdateHandler;
import com.zaltatro.playerHD.account.UpdateInfo;
import com.zaltatro.playerHD.utils.AppUtils;

import java.util.Hashtable;

final class UpdateCheckHandler extends Handler{
	final AboutActivity activity;

	public UpdateCheckHandler(AboutActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		Message resultMessage = activity.handler.obtainMessage();
		// Capacity 3 is only the starting size; the table grows to hold all four entries.
		Hashtable<String, Object> params = new Hashtable<String, Object>(3);
		params.put("cmd", 500);
		params.put("version", AppUtils.getAppVersionCode(activity));
		params.put("plat", 20);
		params.put("oem", "kugou");
		HashtableRequest request = new HashtableRequest(
				params);
		UpdateInfo updateInfo = new UpdateInfo();
		ResponseHandler reqHandler = new UpdateHandler();

		try {
			RequestManager requestManager = RequestManager.getInstance();
			requestManager.prepare();
			requestManager.execute(request, reqHandler);
		} catch (Exception e) {
			resultMessage.what = -1;
			activity.handler.sendMessage(resultMessage);
			return;
		}

		reqHandler.onResult(updateInfo);
		activity.updateInfo = updateInfo.getContent();
		activity.downloadUrl = updateInfo.getUrl(); // 获取下载路径
		// Compares as integers, so server version 120 against code 118 sends 1, and equal versions
		// send 0.
		resultMessage.what = Integer.valueOf(updateInfo.getVersion()) > AppUtils
				.getAppVersionCode(activity) ? 1 : 0;
		activity.handler.sendMessage(resultMessage);
	}

}
