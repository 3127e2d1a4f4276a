/*
 * Posts a time value with the platform, version and network type code to the extended statistics
 * URL as a ttype 114 record. The time comes from the constructor. shouldSend gates the record on
 * both the global statistics switch and a positive time.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;

public final class ChannelSongTimeTask extends BaseStatTask {
	/**
	 * Sent as plain decimal text; for example 90000 becomes "90000".
	 */
	private long time;

	public ChannelSongTimeTask(Context context, long time) {
		super(context);
		this.time = time;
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
		return ServerConfig.getInstance().getStatisExUrl();
	}

	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);
		String ver = deviceInfo.getVersion();
		String plat = deviceInfo.getPlatform();
		String nettype = deviceInfo.getNetType();
		params.put("ttype", String.valueOf(114));
		params.put("platid", plat);
		params.put("ver", ver);
		params.put("nettype", netTypeCode(nettype));
		params.put("time", String.valueOf(time));
	}

	@Override
	public final boolean shouldSend() {
		boolean create = false;
		// A time of zero or below is dropped even with statistics enabled, so only positive values
		// reach the server; for example, time 0 returns false.
		if (KugouApplicationHD.statisticsEnabled && time > 0) {
			create = true;
			AppLog.debugWithTag("StatisticsNew", "-->add ChannelSongTimeTask record ttype=114");
		}
		return create;
	}

	@Override
	public final void onSkipped() {
		// nothing //
	}
}
