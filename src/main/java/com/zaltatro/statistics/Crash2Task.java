/*
 * Posts a crash record to the second crash statistics URL. It carries the device identity,
 * version, platform, OS, API level, model, the caller's post time and a checksum. The type is
 * fixed at 1001, while CrashTask takes its type from the caller; the parameter set is otherwise
 * the same. shouldSend always returns true, so the record does not depend on the statistics
 * switch.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.Md5Util;
import com.zaltatro.playerHD.utils.StringUtil;

public final class Crash2Task extends BaseStatTask {
	/**
	 * Sent unchanged as posttime, in whatever format the caller passes.
	 */
	private String postTime;
	/**
	 * Never reassigned, so every record from this task carries type 1001.
	 */
	private int type = 1001;

	public Crash2Task(Context context, String postTime) {
		super(context);
		this.postTime = postTime;
	}

	@Override
	public final void onResponse2(byte[] respData) {
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return ServerConfig.getInstance().getStatisCrash2Url();
	}

	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);
		String imei = StringUtil.imeiToBigInteger(deviceInfo.getImei()).toString();
		String ver = deviceInfo.getVersion();
		String plat = deviceInfo.getPlatform();
		// This local shadows the int field and holds it as text for the request.
		String type = String.valueOf(this.type);
		String posttime = postTime;
		String system = deviceInfo.getSystem();
		String apiver = String.valueOf(deviceInfo.getApiVersion());
		// The value of m is the MD5 of the IMEI decimal text, the version and a fixed suffix
		// joined in that order, so changing any part or the order changes the value sent.
		String m = new Md5Util().getMd5(imei+ver+"<sign-key>");
		String model = deviceInfo.getModel();

		params.put("imei", imei);
		params.put("ver", ver);
		params.put("plat", plat);
		params.put("type", type);
		params.put("posttime", posttime);
		params.put("system", system);
		params.put("apiver", apiver);
		params.put("m", m);
		params.put("model", model);
	}

	@Override
	public final boolean shouldSend() {
		boolean create = false;
		AppLog.debugWithTag("StatisticsNew", "-->add Crash2Task record");
		create = true;
		return create;
	}

	@Override
	public final void onSkipped() {
		// nothing
	}
}
