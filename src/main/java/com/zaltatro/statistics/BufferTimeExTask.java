/*
 * POSTs one buffering-time measurement with ttype 106, platform, version and network code. The
 * response is ignored, and every call to shouldSend allows the send.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;

public final class BufferTimeExTask extends BaseStatTask {

	private long time;

	public BufferTimeExTask(Context context, long time) {
		super(context);
		this.time = time;
	}

	@Override
	public final void onResponse2(byte[] data) {
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		// Shares the extended endpoint with UserLoginExTask; the two are told apart by ttype.
		return ServerConfig.getInstance().getStatisExUrl();

	}

	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);

		String version = deviceInfo.getVersion();
		String platId = deviceInfo.getPlatform();
		String nettype = deviceInfo.getNetType();

		params.put("ttype", String.valueOf(106));
		params.put("platid", platId);
		params.put("ver", version);
		params.put("nettype", netTypeCode(nettype));
		// Sent as the plain decimal string of the value given to the constructor; no unit
		// conversion happens here.
		params.put("time", String.valueOf(time));
	}

	@Override
	public final boolean shouldSend() {
		AppLog.debugWithTag("StatisticsNew",
				"-->add BufferTimeExTask record ttype=106 time=" + time);
		return true;
	}

	@Override
	public final void onSkipped() {
	}
}
