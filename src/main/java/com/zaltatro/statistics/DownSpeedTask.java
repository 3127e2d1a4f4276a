/*
 * Posts a ttype 108 record with a speed given by the caller, plus the platform, network type code
 * and version, to the extended statistics URL. The constructor stores the speed. shouldSend gates
 * the record on the global statistics switch and a positive speed, and logs the speed when it
 * passes.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;

public final class DownSpeedTask extends BaseStatTask {
	private int speed;

	public DownSpeedTask(Context context, int speed) {
		super(context);
		this.speed = speed;
	}

	@Override
	public final void onResponse2(byte[] respData) {
		// nothing
	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return ServerConfig.getInstance().getStatisExUrl();
	}

	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);
		String ver = deviceInfo.getVersion();
		String plat = deviceInfo.getPlatform();
		String nettype = deviceInfo.getNetType();
		params.put("ttype", String.valueOf(108));
		// The speed is sent under the short key v as its decimal string; for example, 250 becomes
		// "250".
		params.put("v", String.valueOf(speed));
		params.put("platid", plat);
		params.put("nettype", netTypeCode(nettype));
		params.put("ver", ver);
	}

	@Override
	public final boolean shouldSend() {
		boolean create = false;
		// A speed of zero or below is dropped; for example, speed 0 returns false even with
		// statistics enabled.
		if (KugouApplicationHD.statisticsEnabled && speed > 0) {
			create = true;
			AppLog.debugWithTag("StatisticsNew", "-->add DownSpeedTask record ttype=108 mSpeed=" + speed);
		}
		
		return create;
	}

	@Override
	public final void onSkipped() {
		// nothing //
	}
}
