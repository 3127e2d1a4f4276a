/*
 * Performs the feedback upload on the looper it is given. Any message builds a form from the
 * content and contact fields plus the platform, device model, version code, device id, network
 * type and OS release, and posts it through RequestManager. The result returns to the activity's
 * messageHandler as what 1 or, if execute throws, what 2, with any pending message of that kind
 * removed first.
 */
package com.zaltatro.playerHD.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.account.FormPostRequest;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.utils.AppUtils;

import java.util.Hashtable;

final class FeedBackSubmitHandler extends Handler {
	final FeedBackActivity activity;

	public FeedBackSubmitHandler(FeedBackActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		Hashtable hashtable = new Hashtable(9);
		hashtable.put("content", activity.contentEdit.getText().toString());
		hashtable.put("plat", AppUtils.getPlatform(activity));
		hashtable.put("contact", activity.contactEdit.getText()
				.toString());
		hashtable.put("mode", Build.MODEL);
		hashtable.put("version",
				String.valueOf(AppUtils.getAppVersionCode(activity)));
		hashtable.put("imei", AppUtils.getDeviceId2(activity));
		hashtable.put("nettype", AppUtils.getNetworkType2(activity));
		hashtable.put("sys", Build.VERSION.RELEASE);
		FormPostRequest formpostrequest = new FormPostRequest(hashtable);
		try {
            RequestManager.getInstance().execute(formpostrequest, null);
		} catch (Exception e) {
			activity.messageHandler.removeMessages(2);
			activity.messageHandler.sendEmptyMessage(2);
			return;
		}
		// Success here only means execute threw nothing; the response itself is never examined.
		activity.messageHandler.removeMessages(1);
		activity.messageHandler.sendEmptyMessage(1);
		return;
	}
}
