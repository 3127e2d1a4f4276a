/*
 * Sends the type 22 event to the realtime endpoint by GET, with the same parameters and MD5
 * signing as DeviceEventTask. The constructor logs type 22 when logging is on. shouldSend lets
 * only type 22 out, and only while the app is active and statisticsEnabled is set.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.Md5Util;
import com.zaltatro.playerHD.utils.StringUtil;

public final class LibraryStatTask extends BaseStatTask {

	/**
	 * Holds the same Context as the inherited field; fillParams reads this one.
	 */
	Context context3;
	CountTriple statData;

	public LibraryStatTask(Context context, CountTriple statData) {
		super(context);
		context3 = context;
		this.statData = statData;
		if (AppLog.isEnabled()) {
			int first = statData.getFirst();
			int second = statData.getSecond();
			int third = statData.getThird();
			switch (first) {
			case 22 /** 乐库state（1:成功,2:失败） */:
				AppLog.debugWithTag("statdebug", "22: 手机乐听乐库state（1:成功,2:失败）="
						+ second + ",para=" + third);
				break;
			}
		}
	}

	@Override
	public final void onResponse2(byte[] data) {
	}

	@Override
	public final String getMethod() {
		return "GET";
	}

	@Override
	public final String getUrl() {
		return ServerConfig.getInstance().getStatisRealtimeUrl();
	}

	@Override
	public final void fillParams() {
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context3);

		String mType = String.valueOf(statData.getFirst());

		String mState = String.valueOf(statData.getSecond());

		String mPara = String.valueOf(statData.getThird());

		String mOS = deviceInfo.getPlatform();

		String mNet = netTypeCode(deviceInfo.getNetType());

		String mVer = deviceInfo.getVersion();
		String mUID = String.valueOf(KugouApplicationHD.userId);
		long mImei = StringUtil.toLong(deviceInfo.getImei()).longValue();

		// The digest input is the salt followed by type, state, para, platform, network code,
		// version, user id and the IMEI's long value, with no separators.
		String url = "REALTIME_SALT_PLACEHOLDER" + mType + mState + mPara + mOS + mNet + mVer
				+ mUID + mImei;
		Md5Util md5 = new Md5Util();
		String mMd5 = md5.getMd5(url);
		params.put("Type", mType);
		params.put("State", mState);
		params.put("Para", mPara);
		params.put("Os", mOS);
		params.put("Net", mNet);
		params.put("Ver", mVer);
		params.put("UID", mUID);
		params.put("Imei", String.valueOf(mImei));
		params.put("Md5", mMd5);
	}

	@Override
	public final boolean shouldSend() {
		boolean shouldSend = false;
		if (KugouApplicationHD.isAppActive()) {
			int type = statData.getFirst();
			// Any type other than 22 returns false and ends in the empty onSkipped, so passing
			// another type drops it without a trace.
			switch (type) {
			case 22 /** 乐库 */:
				if (KugouApplicationHD.statisticsEnabled) {
					shouldSend = true;
				}
				break;

			}
		}
		return shouldSend;
	}

	@Override
	public final void onSkipped() {
	}
}
