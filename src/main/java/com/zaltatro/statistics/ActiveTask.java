/*
 * Reports a one-time install activation by POSTing a "cmd" of 101 and a key built from device
 * details, until the server answers "OK". The "isSendActiveRecord" preference and the static
 * sending flag decide in shouldSend whether a send starts. onResponse2 sets the preference and
 * records the time, and onSkipped or onFinish clear the flag.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.core.KGKey;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ChannelUtils2;
import com.zaltatro.playerHD.utils.StringUtil;

public final class ActiveTask extends BaseStatTask {

	/**
	 * Shared by every instance. It is set under the class lock in shouldSend and cleared in
	 * onSkipped and onFinish.
	 */
	private static volatile boolean sending = false;

	public ActiveTask(Context context) {
		super(context);
	}

	@Override
	public final void onResponse2(byte[] data) {
		String responseString = new String(data);

		// Any other body leaves the preference false, so a later send tries again.
		if ("OK".equalsIgnoreCase(responseString)) {
			context.getSharedPreferences("setting",
					Context.MODE_PRIVATE)
					.edit().putBoolean("isSendActiveRecord", true).commit();

			// Stored in seconds, not milliseconds: 12345678 ms is saved as 12345.
			long activeDate = System.currentTimeMillis() / 1000;
			context.getSharedPreferences("setting",
					Context.MODE_PRIVATE)
					.edit().putLong("activeDate", activeDate).commit();

			ChannelUtils2.saveChannel(context);
		}
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return ServerConfig.getInstance().getStatisInstallActiveUrl();
	}

	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);

		String type = String.valueOf(1);
		String channel = deviceInfo.getChannel();
		String versionname = deviceInfo.getVersion();
		String platformId = deviceInfo.getPlatform();
		String imei = StringUtil.imeiToBigInteger(deviceInfo.getImei())
				.toString();
		String key = KGKey.buildKey(deviceInfo.getScreenSize(), versionname,
				platformId, channel, type, imei);

		params.put("cmd", "101");
		params.put("key", key);
	}

	@Override
	public final boolean shouldSend() {
		boolean shouldSend = false;

		// The check and the claim happen together under the class lock, so two tasks calling
		// shouldSend at once cannot both see the flag clear.
		synchronized (ActiveTask.class) {
		if (!sending && !context.getSharedPreferences("setting",
				Context.MODE_PRIVATE)
				.getBoolean("isSendActiveRecord", false)) {
			AppLog.debugWithTag("StatisticsNew", "-->add ActiveTask record");
			sending = true;
			shouldSend = true;
		}
		}

		return shouldSend;
	}

	@Override
	public final void onSkipped() {
		sending = false;
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		sending = false;
	}
}
