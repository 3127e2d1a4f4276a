/*
 * Posts a crash record to the crash statistics URL. It carries the caller's type and post time,
 * the device identity, version, platform, OS, API level, model and a checksum. The constructor
 * stores the two caller values, and only fillParams reads them. shouldSend always returns true.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.Md5Util;
import com.zaltatro.playerHD.utils.StringUtil;

public final class CrashTask extends BaseStatTask {
	private String postTime;
	/**
	 * Supplied per instance by the caller and sent as its decimal string, where Crash2Task always
	 * sends 1001.
	 */
	private int type;

	public CrashTask(Context context, int type, String postTime) {
		super(context);
		this.type = type;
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
		return ServerConfig.getInstance().getStatisCrashUrl();
	}

	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);
		String imei = StringUtil.imeiToBigInteger(deviceInfo.getImei()).toString();
		String ver = deviceInfo.getVersion();
		String plat = deviceInfo.getPlatform();
		String type = String.valueOf(this.type);
		String posttime = postTime;
		String system = deviceInfo.getSystem();
		String apiver = String.valueOf(deviceInfo.getApiVersion());
		// Uses the same checksum as Crash2Task: MD5 over the IMEI decimal text, then the version,
		// then a fixed suffix, concatenated in that order.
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
		AppLog.debugWithTag("StatisticsNew", "-->add CrashTask record");
		create = true;
		return create;
	}

	@Override
	public final void onSkipped() {
		// nothing
	}
}
