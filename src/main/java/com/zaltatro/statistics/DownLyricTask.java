/*
 * Posts a record with the IMEI as a decimal number, the platform and the network type code to the
 * URL from getStatisKrcDownUrl. shouldSend logs and always returns true, so every instance that
 * runs sends, and the response is ignored.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.StringUtil;

public final class DownLyricTask extends BaseStatTask {
	public DownLyricTask(Context context) {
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
		return ServerConfig.getInstance().getStatisKrcDownUrl();
	}

	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);
		// The IMEI is sent as the decimal text of StringUtil.imeiToBigInteger's result.
		String imei = StringUtil.imeiToBigInteger(deviceInfo.getImei()).toString();
		String plat = deviceInfo.getPlatform();
		String nettype = deviceInfo.getNetType();
		params.put("imei", imei);
		params.put("plat", plat);
		params.put("nettype", netTypeCode(nettype));
	}

	@Override
	public final boolean shouldSend() {
		boolean create = false;
		AppLog.debugWithTag("StatisticsNew", "-->add DownLyricTask record");
		create = true;
		return create;
	}

	@Override
	public final void onSkipped() {
		// nothing //
	}
}
