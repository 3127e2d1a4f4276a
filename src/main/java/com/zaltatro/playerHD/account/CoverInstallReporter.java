/*
 * Sends a one-way GET report built from a parameter table: the option, the app version code, a
 * stored long and a device id. No response handler is passed, and any failure is ignored.
 */
package com.zaltatro.playerHD.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.playerHD.utils.AppUtils;

import java.util.Hashtable;

/**
 * 上报安装版本信息。
 */
public final class CoverInstallReporter {
	private Context context;

	/**
	 * 构造函数。
	 * @param context 上下文。
	 */
	public CoverInstallReporter(Context context) {
		this.context = context;
	}

	/**
	 * 执行上报操作。
	 * @return 总是返回 false。
	 */
	public final boolean report(int option) {
		final Hashtable<String, String> params = new Hashtable<String, String>(4);
		params.put("option", String.valueOf(option));
		params.put("currentver", String.valueOf(AppUtils.getAppVersionCode(this.context)));
		final SharedPreferences shared = this.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// A missing coverInstallDateTemp value yields 0, which is sent as prevver.
		long tmp = shared.getLong("coverInstallDateTemp", 0);
		params.put("prevver", String.valueOf(tmp));
		params.put("imei", String.valueOf(AppUtils.getDeviceId2(this.context)));
		final ReportRequest request = new ReportRequest(this, params);
		try {
			final RequestManager loader = RequestManager.getInstance();
			loader.prepare();
			loader.execute(request, null);
		} catch (Exception e) {
		}
		
		return false;
	}
}
