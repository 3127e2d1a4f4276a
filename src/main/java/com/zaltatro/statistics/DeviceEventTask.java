/*
 * Sends one realtime event, described by a CountTriple of type, state and parameter, to the
 * realtime endpoint by GET. The constructor only logs the event when logging is on. shouldSend
 * decides by type and by the app-wide switches whether the event goes out, and fillParams signs
 * the values with an MD5 check. The start and end timestamps are static, shared by all instances,
 * and are only stored and read here.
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

public final class DeviceEventTask extends BaseStatTask {

	/**
	 * Process-wide values set and read through the static accessors below; nothing in this class
	 * uses them when building a request.
	 */
	static long startTimestamp;
	static long endTimestamp;

	public DeviceEventTask(Context context, CountTriple statData) {
		super(context);
		context2 = context;
		this.statData = statData;
		if (AppLog.isEnabled()) {
			int first = statData.getFirst();
			int second = statData.getSecond();
			int third = statData.getThird();
			// Only these types get a log line; others, such as 24 or 39, are built without one.
			switch (first) {
			case 14:
				AppLog.debugWithTag("statdebug", "14: 手机乐听启动次数=" + second + ",para="
						+ third);
				break;
			case 15:
				AppLog.debugWithTag("statdebug", "15: 手机乐听登陆次数=" + second + ",para="
						+ third);
				break;
			case 16:
				AppLog.debugWithTag("statdebug", "16: 手机乐听播放次数=" + second + ",para="
						+ third);
				break;
			case 17:
				AppLog.debugWithTag("statdebug", "17: 手机乐听搜索次数（歌曲搜索）=" + second
						+ ",para=" + third);
				break;
			case 18:
				AppLog.debugWithTag("statdebug", "18: 手机乐听歌曲下载次数（试听）=" + second
						+ ",para=" + third);
				break;
			case 19:
				AppLog.debugWithTag("statdebug", "19: 手机乐听歌词下载次数=" + second + ",para="
						+ third);
				break;
			case 20:
				AppLog.debugWithTag("statdebug", "20: 手机乐听网络收藏获取次数=" + second
						+ ",para=" + third);
				break;
			case 21:
				AppLog.debugWithTag("statdebug", "21: 手机乐听头像下载次数=" + second + ",para="
						+ third);
				break;
			case 23:
				AppLog.debugWithTag("statdebug", "23: 手机乐听电台=" + second + ",para="
						+ third);
				break;
			}
		}
	}

	/**
	 * Holds the same Context as the inherited field; fillParams reads this one.
	 */
	Context context2;
	CountTriple statData;

	public static void setStartTimestamp(long startTimestamp) {
		DeviceEventTask.startTimestamp = startTimestamp;
	}

	public static void setEndTimestamp(long endTimestamp) {
		DeviceEventTask.endTimestamp = endTimestamp;
	}

	public static long getStartTimestamp() {
		return startTimestamp;
	}

	public static long getEndTimestamp() {
		return endTimestamp;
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
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context2);

		String mType = String.valueOf(statData.getFirst());

		String mState = String.valueOf(statData.getSecond());

		String mPara = String.valueOf(statData.getThird());

		String mOS = deviceInfo.getPlatform();

		String mNet = netTypeCode(deviceInfo.getNetType());

		String mVer = deviceInfo.getVersion();
		String mUID = String.valueOf(KugouApplicationHD.userId);
		// The IMEI becomes a long through StringUtil.toLong, and that same number is used in both
		// the Imei parameter and the digest input.
		long mImei = StringUtil.toLong(deviceInfo.getImei()).longValue();

		// Parts are joined with no separators in this fixed order. For example, type 16, state 1
		// and para 0 add "1610" right after the salt, and reordering them changes the digest.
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
		// Nothing is sent while the app is not active, whatever the type. A false result makes
		// send call onSkipped, which does nothing here.
		if (KugouApplicationHD.isAppActive()) {
			int type = statData.getFirst();
			// Type 16 follows enablePlayStat and type 24 follows enableBufferStat; the other
			// listed types follow statisticsEnabled. An unlisted type such as 22 is never sent.
			// For example, type 24 with enableBufferStat false returns false.
			switch (type) {
			case 14 /** 启动 */:
			case 15 /** 登陆 */:
			case 17 /** 歌曲搜索 */:
			case 18 /** 歌曲下载 */:
			case 20 /** 网络收藏获取次数 */:
			case 23 /** 电台 */:
				if (KugouApplicationHD.statisticsEnabled) {
					shouldSend = true;
				}
				break;
			case 16 /** 播放 */:
				if (KugouApplicationHD.enablePlayStat) {
					shouldSend = true;
				}
				break;
			case 19:
				if (KugouApplicationHD.statisticsEnabled) {
					AppLog.debugWithTag("statdebug", "歌词统计20%上传=============");
					shouldSend = true;
				}
				break;
			case 21:
				if (KugouApplicationHD.statisticsEnabled) {
					AppLog.debugWithTag("statdebug", "头像统计20%上传=============");
					shouldSend = true;
				}
				break;
			case 24 /** 缓冲统计 */:
				if (KugouApplicationHD.enableBufferStat) {
					AppLog.debugWithTag("statdebug", "24: 发送  缓冲统计="
							+ statData.getSecond());
					shouldSend = true;
				}
				break;
			case 39:
				if (KugouApplicationHD.statisticsEnabled) {
					AppLog.debugWithTag("statdebug", "歌词准确性统计20%上传=========="
							+ "state=" + statData.getSecond());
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
