/*
 * POSTs a login record with the IMEI's decimal form, platform and system details to the login
 * endpoint. Every call to shouldSend allows it, and the response is ignored.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.StringUtil;

public final class UserLoginTask extends BaseStatTask {

	public UserLoginTask(Context context) {
		super(context);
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
		return ServerConfig.getInstance().getStatisLoginUrl();
	}

	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);

		// The IMEI goes out as the decimal text of the number from imeiToBigInteger, the same form
		// AppStartTask and AppRecommendTask send.
		String imei = StringUtil.imeiToBigInteger(deviceInfo.getImei())
				.toString();
		String plat = deviceInfo.getPlatform();
		String system = deviceInfo.getSystem();

		params.put("imei", imei);
		params.put("plat", plat);
		params.put("system", system);
	}

	@Override
	public final boolean shouldSend() {
		AppLog.debugWithTag("StatisticsNew", "-->add UserLoginTask record");
		return true;
	}

	@Override
	public final void onSkipped() {
	}
}
