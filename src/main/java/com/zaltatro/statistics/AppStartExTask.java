/*
 * Sends an app start record by GET with type 0, the version and a hashed machine id, and ignores
 * the response.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.DateUtils2;
import com.zaltatro.playerHD.utils.Md5Util;

public final class AppStartExTask extends BaseStatTask {

	public AppStartExTask(Context context) {
		super(context);
	}

	@Override
	public final void onResponse2(byte[] data) {
	}

	@Override
	public final String getMethod() {
		return "GET";
	}

	@Override
	public final String getUrl() {
		return ServerConfig.getInstance().getStatisStarExUrl();
	}

	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);
		Md5Util md5 = new Md5Util();

		// The machine id is the MD5 of the IMEI with the MAC address appended, so only the digest
		// goes out.
		String machineid = deviceInfo.getImei() + AppUtils.getMacAddress2(context);
		machineid = md5.getMd5(machineid);
		String versionid = deviceInfo.getVersion();
		// The digest covers a fixed salt and the current date as yyyyMMdd. It is the same for
		// every send on one day and changes the next day.
		String key = "COUNT_SALT_PLACEHOLDER" + DateUtils2.formatDate("yyyyMMdd", System.currentTimeMillis());
		key = new Md5Util().getMd5(key);

		params.put("type", String.valueOf(0));
		params.put("versionid", versionid);
		params.put("machineid", machineid);
		params.put("md5", key);
	}

	@Override
	public final boolean shouldSend() {
		AppLog.debugWithTag("StatisticsNew", "-->add AppStartExTask record");
		return true;
	}

	@Override
	public final void onSkipped() {
	}
}
