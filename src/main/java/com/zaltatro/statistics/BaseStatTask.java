/*
 * Base for the statistics tasks. send runs its gates in order: foreground, then network, then the
 * subclass's shouldSend, and only then fillParams and the request through the shared
 * RequestManager. A failed gate, an empty URL or an exception from getUrl or execute ends in
 * onSkipped. A response arrives through onResponse, which passes non-null data to onResponse2 and
 * null to onSkipped.
 */
package com.zaltatro.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.utils.AppUtils;

public abstract class BaseStatTask extends ParamStatTask {

	protected Context context;

	protected final String tag = "StatisticsNew";

	protected BaseStatTask(Context context) {
		this.context = context;
	}

	/**
	 * Case-sensitive: "2G", "wifi", "3G" and "4G" map to "1" through "4". Anything else, including
	 * null and "WIFI", gives "5".
	 */
	protected static String netTypeCode(String netTypeStr) {
		String sNetType = "5";
		if ("2G".equals(netTypeStr)) {// 2G
			sNetType = "1";
		} else if ("wifi".equals(netTypeStr)) {// "wifi"
			sNetType = "2";
		} else if ("3G".equals(netTypeStr)) {// 3G
			sNetType = "3";
		} else if ("4G".equals(netTypeStr)) {// 4G
			sNetType = "4";
		}

		return sNetType;
	}

	/** 为false时只在应用处于活动状态时发送 */
	protected boolean sendsInBackground() {
		return true;
	}

	@Override
	public final void onResponse(byte[] data) {
		if (data != null) {
			onResponse2(data);
		} else {
			onSkipped();
		}
	}

	public abstract void onResponse2(byte[] data);

	public final void send() {
		if (!sendsInBackground() && !KugouApplicationHD.isAppActive()) {// 不在前台,且需要前台状态，不发
			onSkipped();
		} else if (!AppUtils.isNetworkAvailable(context)) {
			onSkipped();
		} else if (!shouldSend()) {
			onSkipped();
		} else {
			fillParams();

			try {
				String url = getUrl();
				if (TextUtils.isEmpty(url)) {
					onSkipped();
				} else {
					final RequestManager reqManager = RequestManager
							.getInstance();
					reqManager.setListener(this);
					reqManager.execute(this, this);
				}
			} catch (Exception e) {
				onSkipped();
			}
		}
	}

	public abstract boolean shouldSend();

	public abstract void fillParams();

	public abstract void onSkipped();
}
