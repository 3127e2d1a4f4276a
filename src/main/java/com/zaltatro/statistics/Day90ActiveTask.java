/*
 * Reports, once, a device whose activation time lies between 30 and 90 days back. It posts cmd 101
 * to the install-activity URL with a key that KGKey builds from the screen size, version,
 * platform, channel, type 5 and IMEI. shouldSend measures the age from AppUtils.getActiveDate and
 * marks the report as issued in the "setting" preferences, so later calls return false.
 */
package com.zaltatro.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.core.KGKey;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.StringUtil;

/**
 * <p>统计90天的活跃量(30天以上但未到90天的用户)<br>
 * 
 */
public final class Day90ActiveTask extends BaseStatTask {
	public Day90ActiveTask(Context context) {
		super(context);
	}

	@Override
	public final void onResponse2(byte[] respData) {
		//nothing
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
		// Type 5 marks this bucket in the key; the 7-day and 30-day tasks use 3 and 4.
		String type = String.valueOf(5);
		String chl = deviceInfo.getChannel();
		String plat = deviceInfo.getPlatform();
		String ver = deviceInfo.getVersion();
		String imei = StringUtil.imeiToBigInteger(deviceInfo.getImei()).toString();
		String wh = deviceInfo.getScreenSize();
		String key = KGKey.buildKey(wh, ver, plat, chl, type, imei);
		params.put("cmd", "101");
		params.put("key", key);
	}

	@Override
	public final boolean shouldSend() {
		boolean create = false;
		long actived = AppUtils.getActiveDate(context);
		// The current time is cut to seconds, so actived must also be in seconds; despite its
		// name, deltaDay holds seconds, not days.
		long deltaDay = System.currentTimeMillis()/1000 - actived;
		SharedPreferences settings = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		boolean isSend = settings.getBoolean("isSend90DaysAliveRecord", false);
		// The window is 2592000 ≤ delta < 7776000 seconds. For example, 45 days after activation
		// is 3888000, which is inside the window, so the first call sends and sets the flag. From
		// 90 days on, no task in this group matches.
		if (!isSend && deltaDay >= 30*24*60*60 && deltaDay < 90*24*60*60){
			create = true;
			// The flag is committed before any request runs, so if the request fails, this gate
			// still returns false on later calls.
			context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isSend90DaysAliveRecord", true).commit();
			AppLog.debugWithTag("StatisticsNew", "-->add Day90ActiveTask record");
		}
		return create;
	}

	@Override
	public final void onSkipped() {
		// nothing//
	}
}
