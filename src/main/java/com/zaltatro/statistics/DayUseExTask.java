/*
 * Sends a daily-use record by GET with the app version, a machine id and a date-based checksum.
 * DayUseTask starts it in the background each time that task passes its once-a-day check. Its own
 * shouldSend always returns true.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.Md5Util;
import com.zaltatro.playerHD.utils.DateUtils2;

/**
 * 统计日活跃量<br>
 * 
 */
public final class DayUseExTask extends BaseStatTask {
	public DayUseExTask(Context context) {
		super(context);
	}

	@Override
	public final void onResponse2(byte[] respData) {
		// nothing
	}

	@Override
	public final String getMethod() {
		return "GET";
	}

	@Override
	public final String getUrl() {
		return ServerConfig.getInstance().getStatisUseExUrl();
	}

	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);
		String mac2 = AppUtils.getMacAddress2(context);
		// The machine id is the MD5 of the raw IMEI followed by the address from getMacAddress2,
		// not of the number form the other tasks send.
		String machineId = new Md5Util().getMd5(deviceInfo.getImei()+mac2);
		String versionid = deviceInfo.getVersion();
		// The checksum is the MD5 of a fixed word plus the current local date in yyyyMMdd form, so
		// its value changes with each calendar day.
		String md5 = new Md5Util().getMd5("mobileusercount"+DateUtils2.formatDate("yyyyMMdd", System.currentTimeMillis()));
		
		params.put("type", String.valueOf(0));
		params.put("versionid", versionid);
		params.put("machineid", machineId);
		params.put("md5", md5);
	}

	@Override
	public final boolean shouldSend() {
		boolean create = false;
		AppLog.debugWithTag("StatisticsNew", "-->add DayUseExTask record");
		create = true;
		return create;
	}

	@Override
	public final void onSkipped() {
		// noting
	}
}
