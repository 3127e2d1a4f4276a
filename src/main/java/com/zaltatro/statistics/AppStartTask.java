/*
 * POSTs an app start record with device, network, location and screen details plus an MD5 check
 * value, and ignores the response. shouldSend also queues an AppStartExTask and a
 * LifecycleStatTask with argument 3 in the background. Each start that gets past the foreground
 * and network checks therefore starts two further tasks, and each of those runs its own checks.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.Md5Util;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHDyy.R;

public final class AppStartTask extends BaseStatTask {

	public AppStartTask(Context context) {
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
		return ServerConfig.getInstance().getStatisUseUrl();
	}

	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);

		String imei = StringUtil.imeiToBigInteger(deviceInfo.getImei())
				.toString();
		String channel = deviceInfo.getChannel();
		String version = deviceInfo.getVersion();
		String platId = deviceInfo.getPlatform();
		String nettype = deviceInfo.getNetType();
		String wh = deviceInfo.getScreenSize();
		String locid = KugouApplicationHD.locationId;
		String cellid = "";
		String activeType = String.valueOf(1);

		String apiver = String.valueOf(deviceInfo.getApiVersion());

		Md5Util util = new Md5Util();
		StringBuilder sb = new StringBuilder();
		// Same salted digest as AppRecommendTask: MD5 of the IMEI's decimal form, the version and
		// a fixed salt.
		sb.append(imei).append(version).append("STAT_SALT_PLACEHOLDER");
		String md5 = util.getMd5(sb.toString());

		String mnc = AppUtils.getSimOperatorName(context);
		String model = deviceInfo.getModel();
		String screen = context.getString(R.string.screenType);

		params.put("imei", imei);
		params.put("chl", channel);
		params.put("ver", version);
		params.put("plat", platId);
		// The raw type string becomes a code from netTypeCode; for example, "wifi" is sent as "2".
		params.put("nettype", netTypeCode(nettype));
		params.put("wh", wh);
		params.put("locid", locid);
		params.put("cellid", cellid);
		params.put("active_type", activeType);
		params.put("apiver", apiver);
		params.put("m", md5);
		params.put("mnc", mnc);
		params.put("screen", screen);
		params.put("model", model);
	}

	@Override
	public final boolean shouldSend() {
		AppLog.debugWithTag("StatisticsNew", "-->add AppStartTask record");
		// These are queued before this method returns true, so they run even if this task's own
		// request later fails or its URL is empty.
		BackgroundRunner.runInBackground(new AppStartExTask(context));
		BackgroundRunner.runInBackground(new LifecycleStatTask(context, 3));
		return true;
	}

	@Override
	public final void onSkipped() {
	}
}
