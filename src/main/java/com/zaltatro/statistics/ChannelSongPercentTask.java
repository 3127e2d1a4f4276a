/*
 * Builds a statistics record that posts the platform, network type code and app version, together
 * with a flag given by the caller, to the extended statistics URL as ttype 111. The constructor
 * stores the flag. fillParams reads the device details again on each call. shouldSend lets the
 * record go out only while the application's static statisticsEnabled switch is on.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;

public final class ChannelSongPercentTask extends BaseStatTask {
	/**
	 * Set once by the constructor and sent as its decimal string in the flag parameter.
	 */
	private int flag;

	public ChannelSongPercentTask(Context context, int flag) {
		super(context);
		this.flag = flag;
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
		// The ttype value tells this record apart from the other tasks that post to the same
		// extended URL, which use 108, 114 and 118.
		params.put("ttype", String.valueOf(111));
		params.put("platid", plat);
		params.put("nettype", netTypeCode(nettype));
		params.put("ver", ver);
		params.put("flag", String.valueOf(flag));
	}

	@Override
	public final boolean shouldSend() {
		boolean create = false;
		// When statistics are off, the method returns false and logs nothing.
		if (KugouApplicationHD.statisticsEnabled) {
			create = true;
			AppLog.debugWithTag("StatisticsNew", "-->add ChannelSongPercentTask record ttype=111");
		}
		return create;
	}

	@Override
	public final void onSkipped() {
		// nothing
	}
}
