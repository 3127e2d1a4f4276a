/*
 * Uploads the StatType counters as one binary POST body, only while the app is active and
 * enableUploadStat is set. A single instance holds the application Context, the uploaded flag and
 * a snapshot of the counts. getBody fills the snapshot, and onResponse2 subtracts it from the live
 * counters and stores the success time, so counts added during a request survive.
 */
package com.zaltatro.statistics;

import android.content.Context;
import android.text.format.DateUtils;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ByteUtils;
import com.zaltatro.playerHD.utils.ChannelUtils2;
import com.zaltatro.playerHD.utils.Md5Util;
import com.zaltatro.playerHD.utils.StringUtil;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public final class StatsUploadTask extends BaseStatTask {

	/**
	 * Created on the first call from the application Context, so the single instance does not hold
	 * an Activity.
	 */
	private static StatsUploadTask instance;

	private final short version = 32;// 协议版本
	/**
	 * Starts at 0 and becomes 1 after the first response in this process; it is written into the
	 * header of every later body.
	 */
	private byte uploaded = 0;// =0上次未成功,=1有上传
	/**
	 * One slot per StatType, indexed by ordinal, holding the counts put into the last body.
	 */
	private final short[] sentCounts = new short[StatType.values().length];

	@Override
	protected boolean sendsInBackground() {
		return false;
	}

	public static StatsUploadTask getInstance(Context context) {
		if (instance == null) {
			instance = new StatsUploadTask(context.getApplicationContext());
		}

		return instance;
	}

	private StatsUploadTask(Context context) {
		super(context);
	}

	@Override
	public final HttpEntity getBody() {
		ByteArrayBuffer buffer = new ByteArrayBuffer(0);
		// ---------------------发送主体信息---------------------
		// 2byte 版本
		byte[] bversion = ByteUtils.shortToBytes(version);
		// 用户id
		byte[] buserid = ByteUtils.intToBytes(KugouApplicationHD.userId);
		// 1byte 发送标记
		byte[] bsendbyte = new byte[1];
		bsendbyte[0] = 0x1;
		// 2byte 客户端版本号
		byte[] bclientversion = ByteUtils.shortToBytes((short) AppUtils
				.getAppVersionCode(context));
		// 1byte 数据是否上传成功
		byte[] buploaded = new byte[1];
		buploaded[0] = uploaded;
		// 2byte 渠道号
		byte[] bchannel = ByteUtils.shortToBytes(Short.valueOf(
				ChannelUtils2.getChannel(context)).shortValue());
		// 16byte IMEI的MD5
		Md5Util md5 = new Md5Util();
		byte[] bimei = md5.md5Bytes(StringUtil.imeiToBigInteger(
				KugouApplicationHD.getImei()).toString());
		// ---------------------发送主体信息---------------------

		buffer.append(bversion, 0, bversion.length);
		buffer.append(buserid, 0, buserid.length);
		buffer.append(bsendbyte, 0, bsendbyte.length);
		buffer.append(bclientversion, 0, bclientversion.length);
		buffer.append(buploaded, 0, buploaded.length);
		buffer.append(bchannel, 0, bchannel.length);
		buffer.append(bimei, 0, bimei.length);
		// ---------------------用户行为统计信息---------------------
		byte[] sbyte = new byte[1];
		// 上一次发送成功的时间，-1表示没有发送成功的记录
		long oldDate = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE)
				.getLong("statistics_time", -1);
		// The per-record flag is 1 when no upload has succeeded yet or the last success was not
		// today, and 0 otherwise. The stored time is in milliseconds, as isToday expects.
		if (oldDate == -1 || !DateUtils.isToday(oldDate)) {
			sbyte[0] = 0x1;
		} else {
			sbyte[0] = 0x0;
		}

		for (StatType mStatType : StatType.values()) {
			sentCounts[mStatType.ordinal()] = mStatType.count;
			// Only positive counts produce a 5-byte record of code, count and day flag. For
			// example, PLAY_COUNT at 3 adds code 102, count 3 and the flag.
			if (sentCounts[mStatType.ordinal()] > 0) {
				byte[] type = ByteUtils.shortToBytes(mStatType.getCode());
				byte[] count = ByteUtils.shortToBytes(sentCounts[mStatType.ordinal()]);
				buffer.append(type, 0, type.length);
				buffer.append(count, 0, count.length);
				buffer.append(sbyte, 0, sbyte.length);
			}
		}

		// ---------------------用户行为统计信息---------------------

		byte[] data = buffer.toByteArray();
		ByteArrayEntity entity = new ByteArrayEntity(data);
		entity.setContentType("application/octet-stream");
		return entity;
	}

	@Override
	public final void onResponse2(byte[] data) {
		// Sent counts are subtracted only after a response arrives. When the send is skipped they stay,
		// and they go out again next time.
		uploaded = (byte) 1;
		context.getSharedPreferences("setting",
				Context.MODE_PRIVATE)
				.edit().putLong("statistics_time", System.currentTimeMillis())
				.commit();
		for (StatType mStatType : StatType.values()) {
			// Example: 5 were snapshotted and 2 more arrived during the request, so the counter
			// goes to 7 minus 5, which is 2.
			mStatType.count = (short) (mStatType.count - sentCounts[mStatType.ordinal()]);
			sentCounts[mStatType.ordinal()] = (short) 0;
		}

	}

	@Override
	public final String getMethod() {
		return "POST";
	}

	@Override
	public final String getUrl() {
		return ServerConfig.getInstance().getBehaviorStatisUrl();
	}

	@Override
	public final void fillParams() {
	}

	@Override
	public final boolean shouldSend() {
		boolean shouldSend = false;

		if (KugouApplicationHD.enableUploadStat) {
			shouldSend = true;
		}

		return shouldSend;
	}

	@Override
	public final void onSkipped() {
	}

	@Override
	public final void onFinish() {
		super.onFinish();
	}
}
