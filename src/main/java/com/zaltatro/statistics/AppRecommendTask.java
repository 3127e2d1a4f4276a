/*
 * POSTs one record for a recommended item, identified by the target id given to the constructor,
 * with ttype 49 plus the device version and platform. The "m" parameter is an MD5 over the IMEI's
 * decimal form, the version and a fixed salt, in that order. The response is ignored, and
 * shouldSend always allows the send.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.Md5Util;
import com.zaltatro.playerHD.utils.StringUtil;

public final class AppRecommendTask extends BaseStatTask {

	private String targetId;

	public AppRecommendTask(Context context, String targetId) {
		super(context);
		this.targetId = targetId;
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
		return ServerConfig.getInstance().getStatisUrl();
	}

	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);

		String imei = StringUtil.imeiToBigInteger(deviceInfo.getImei())
				.toString();
		String version = deviceInfo.getVersion();
		String platId = deviceInfo.getPlatform();

		Md5Util util = new Md5Util();
		StringBuilder sb = new StringBuilder();
		// Order matters: the same three parts joined in another order give a different digest.
		sb.append(imei).append(version).append("STAT_SALT_PLACEHOLDER");
		String md5 = util.getMd5(sb.toString());

		params.put("imei", imei);
		params.put("tid", targetId);
		params.put("ver", version);
		params.put("plantid", platId);
		params.put("ttype", "49");
		params.put("m", md5);
	}

	@Override
	public final boolean shouldSend() {
		AppLog.debugWithTag("StatisticsNew",
				"-->add AppRecommandTask record mTid=" + targetId);
		return true;
	}

	@Override
	public final void onSkipped() {
	}
}
