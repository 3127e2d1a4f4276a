/*
 * Reports a device as deeply active once its play, download or search count reaches five. It posts
 * cmd 101 to the install-activity URL with a key that KGKey builds with type 2. A static sending
 * flag is checked and set under a class lock in shouldSend and cleared in onFinish and onSkipped,
 * which keeps two instances from sending at once. The "isSendDeepActiveRecord" preference is set
 * only when the server replies OK.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.core.KGKey;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.StringUtil;

/**
 * 深度激活用户 <br>
 * 
 */
public final class DeepActiveTask extends BaseStatTask {
	/**
	 * Shared by all instances. It is volatile so that a clear made in onFinish or onSkipped is
	 * seen by the next shouldSend on another thread.
	 */
	private static volatile boolean sending = false;
	
	public DeepActiveTask(Context context) {
		super(context);
	}

	@Override
	public final void onResponse2(byte[] respData) {
		// The bytes are decoded with the platform default charset, and the comparison ignores
		// case, so "ok" also counts. Any other reply leaves the preference unset, so a later call
		// may send again.
		String result = new String(respData);
		if ("OK".equalsIgnoreCase(result)){
			context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isSendDeepActiveRecord", true).commit();
		}
	}
	
	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return ServerConfig.getInstance().getStatisInstallActiveUrl();
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		// Cleared after the base finish logic so that a new instance can pass shouldSend.
		sending = false;
	}
	
	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);
		String type = String.valueOf(2);
		String chl = deviceInfo.getChannel();
		String plat = deviceInfo.getPlatform();
		String ver = deviceInfo.getVersion();
		String imei = StringUtil.imeiToBigInteger(deviceInfo.getImei()).toString();
		String wh = deviceInfo.getScreenSize();
		String key = KGKey.buildKey(wh, ver, plat, chl, type, imei);
		params.put("cmd", "101");
		params.put("key", key);
	}

	@Override
	public final boolean shouldSend() {
		boolean create = false;
		// The lock makes checking and setting sending a single step, so two threads cannot both
		// get true.
		synchronized (DeepActiveTask.class) {
		if (!sending && !AppUtils.isSendDeepActiveRecord(context)){
			// Any one count reaching 5 is enough; for example, 2 plays, 0 downloads and 5 searches
			// returns true. The download count is read directly from the "download_num" preference
			// and defaults to 0.
			if (AppUtils.getPlayNum(context) >= 5
					|| context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("download_num", 0) >= 5 
					|| AppUtils.getSearchNum(context) >=5){
				create = true;
				sending = true; // 防止重复请求 //
				AppLog.debugWithTag("StatisticsNew", "-->add DeepActiveTask record");
			}
		}
		}
		return create;
	}

	@Override
	public final void onSkipped() {
		// Without this reset, a skipped instance would leave sending set and block every later
		// attempt.
		sending = false;
	}
}
