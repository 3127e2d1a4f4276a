/*
 * Posts a type 7 record with the channel from ChannelUtils2, the IMEI, platform, API level,
 * version and network type to the add-cloud statistics URL. The task holds no state beyond the
 * context. shouldSend always returns true, so every instance that runs sends.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ChannelUtils2;
import com.zaltatro.playerHD.utils.StringUtil;

public final class CidTask extends BaseStatTask {
	public CidTask(Context context) {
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
		return ServerConfig.getInstance().getStatisAddCloudUrl();
	}

	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);
		// The IMEI goes through StringUtil.imeiToBigInteger and is sent as that number's decimal
		// text, as in the other tasks here.
		String imei = StringUtil.imeiToBigInteger(deviceInfo.getImei()).toString();
		String ver = deviceInfo.getVersion();
		String plat = deviceInfo.getPlatform();
		String apiver = String.valueOf(deviceInfo.getApiVersion());
		
		params.put("type", "7");
		params.put("platid", plat);
		params.put("imei", imei);
		params.put("cid", ChannelUtils2.getChannel(context));
		params.put("apiver", apiver);
		params.put("ver", ver);
		// Unlike the other tasks, this one reads the network type from AppUtils.getNetworkType2
		// instead of from DeviceInfo.
		params.put("nettype", netTypeCode(AppUtils.getNetworkType2(context)));
		params.put("stype", "0");
	}

	@Override
	public final boolean shouldSend() {
		return true;
	}

	@Override
	public final void onSkipped() {
		// nothing //
	}
}
