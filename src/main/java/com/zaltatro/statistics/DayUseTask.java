/*
 * Posts a once-per-day usage record with the device identity, channel, version, platform, network
 * code, screen size, location id, API level and a checksum. shouldSend keeps the last send time,
 * in seconds, under "todayUseDate" in the "setting" preferences and returns true only when that
 * time is not today. In that case it saves the current time first and then starts a DayUseExTask
 * in the background.
 */
package com.zaltatro.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.Md5Util;
import com.zaltatro.playerHD.utils.StringUtil;

public final class DayUseTask extends BaseStatTask {
	public DayUseTask(Context context) {
		super(context);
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
		return ServerConfig.getInstance().getStatisPlayTodayUrl();
	}

	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);
		String imei = StringUtil.imeiToBigInteger(deviceInfo.getImei()).toString();
		String chl = deviceInfo.getChannel();
		String ver = deviceInfo.getVersion();
		String plat = deviceInfo.getPlatform();
		String nettype = deviceInfo.getNetType();
		String wh = deviceInfo.getScreenSize();
		String locid = KugouApplicationHD.locationId;
		// cellid is always sent as an empty value.
		String cellid = "";
		// active_type is fixed at 2 for this record.
		String active_type = String.valueOf(2);
		String apiver = String.valueOf(deviceInfo.getApiVersion());
		// Uses the same MD5 checksum scheme as the crash tasks: the IMEI decimal text, the
		// version, then a fixed suffix.
		String m = new Md5Util().getMd5(imei+ver+"<sign-key>");
		
		params.put("imei", imei);
		params.put("chl", chl);
		params.put("ver", ver);
		params.put("plat", plat);
		params.put("nettype", netTypeCode(nettype));
		params.put("wh", wh);
		params.put("locid", locid);
		params.put("cellid", cellid);
		params.put("active_type", active_type);
		params.put("apiver", apiver);
		params.put("m", m);
	}

	@Override
	public final boolean shouldSend() {
		boolean create = false;
		SharedPreferences settings = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// The stored seconds are multiplied back to milliseconds for DateUtils.isToday. The
		// default 0 maps to the epoch, which is never today, so the first call on a new install
		// sends.
		if (DateUtils.isToday(settings.getLong("todayUseDate", 0)*1000)){
			create = false; // 今天已经统计 //    
		} else {
			create = true; // 今天尚未统计 //
			// Because the time is saved here, before the request, a second call on the same day
			// returns false even if the first request fails.
			settings.edit().putLong("todayUseDate", System.currentTimeMillis()/1000).commit();
			AppLog.debugWithTag("StatisticsNew", "-->add DayUseTask record");
			
			// 附加统计 //
			BackgroundRunner.runInBackground(new DayUseExTask(context));
		}
		return create;
	}
	
	@Override
	public final void onSkipped() {
		// nothing
	}
}
