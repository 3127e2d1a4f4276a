/*
 * Sends a ttype 118 record with the song type given to the constructor, plus the IMEI, platform
 * and version, to the extended statistics URL. The song type is logged when the task is built.
 * shouldSend returns true whatever the global statistics switch says.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.StringUtil;

public final class CloudMusicTypeTask extends BaseStatTask {
	private int songType;

	public CloudMusicTypeTask(Context context, int songType) {
		super(context);
		AppLog.debugWithTag("StatisticsNew", "-->云音乐添加类型=="+songType);
		this.songType = songType;
	}

	@Override
	public final void onResponse2(byte[] respData) {
		// nothing
	}

	@Override
	public final String getMethod() {
		// Unlike most tasks here, this one sends its parameters with a GET request.
		return "GET";
	}

	@Override
	public final String getUrl() {
		return ServerConfig.getInstance().getStatisExUrl();
	}

	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);
		String imei = StringUtil.imeiToBigInteger(deviceInfo.getImei()).toString();
		String ver = deviceInfo.getVersion();
		String plat = deviceInfo.getPlatform();

		params.put("ttype", "118");
		params.put("imei", imei);
		params.put("plat", plat);
		params.put("ver", ver);
		// The song type is sent as its decimal string; for example, 3 becomes "3".
		params.put("songtype", String.valueOf(songType));
	}

	@Override
	public final boolean shouldSend() {
		AppLog.debugWithTag("StatisticsNew", "-->add CloudMusicTypeTask record");
		boolean create = true;
		return create;
	}

	@Override
	public final void onSkipped() {
		// nothing
	}
}
