/*
 * Posts a music-download record with the IMEI as a decimal number, the platform, the network type
 * code and the OS value from DeviceInfo to the music-download statistics URL. shouldSend logs and
 * always returns true, so every instance that runs sends, and the response is ignored.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.StringUtil;

public final class DownMusicTask extends BaseStatTask {
	public DownMusicTask(Context context) {
		super(context);
	}

	@Override
	public final void onResponse2(byte[] respData) {
		// nothing //
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return ServerConfig.getInstance().getStatisMusicDownUrl();
	}

	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);
		String imei = StringUtil.imeiToBigInteger(deviceInfo.getImei()).toString();
		String plat = deviceInfo.getPlatform();
		String nettype = deviceInfo.getNetType();
		String system = deviceInfo.getSystem();
		params.put("imei", imei);
		params.put("plat", plat);
		params.put("nettype", netTypeCode(nettype));
		// Among the download tasks, only this one also sends the system value.
		params.put("system", system);
	}

	@Override
	public final boolean shouldSend() {
		boolean create = false;
		AppLog.debugWithTag("StatisticsNew", "-->add DownMusicTask record");
		create = true;
		return create;
	}

	@Override
	public final void onSkipped() {
		// nothing //
	}
}
