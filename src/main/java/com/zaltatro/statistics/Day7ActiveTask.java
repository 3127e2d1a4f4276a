/*
 * Reports, once, a device whose activation time lies between 3 and 7 days back. It posts cmd 101
 * to the install-activity URL with a key that KGKey builds from the screen size, version,
 * platform, channel, type 3 and IMEI. shouldSend measures the age from AppUtils.getActiveDate and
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
 * <p>统计7天的活跃量(3天以上但未到7天的用户)<br>
 * 
 */
public final class Day7ActiveTask extends BaseStatTask {
	public Day7ActiveTask(Context context) {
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
		// Type 3 marks this bucket in the key; the 30-day and 90-day tasks use 4 and 5.
		String type = String.valueOf(3);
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
		boolean isSend = settings.getBoolean("isSend7DaysAliveRecord", false);
		// The window is 259200 ≤ delta < 604800 seconds. For example, 4 days after activation is
		// 345600, which is inside the window, so the first call sends and sets the flag. From 7
		// days on, the age falls in Day30ActiveTask's range instead.
		if (!isSend && deltaDay >= 3*24*60*60 && deltaDay < 7*24*60*60){
			create = true;
			// The flag is committed before any request runs, so if the request fails, this gate
			// still returns false on later calls.
			context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isSend7DaysAliveRecord", true).commit();
			AppLog.debugWithTag("StatisticsNew", "-->add Day7ActiveTask record");
		}
		return create;
	}

	@Override
	public final void onSkipped() {
		// nothing //
	}
}
