/*
 * Counts network bytes in static fields. addBytes adds to a pending total, and on 2G or 3G also to
 * a mobile total that is broadcast every 512,000 bytes. saveTraffic adds the pending total to a
 * per-network-type counter in the "bytecounter" preferences, then resets it.
 */
package com.zaltatro.playerHD.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zaltatro.playerHD.KugouApplicationHD;

public final class TrafficCounter {


	/**
	 * Bytes added since the last saveTraffic that found a known network type.
	 */
	private static long pendingBytes;

	private static long mobileBytes;

	/**
	 * The value of mobileBytes at the last broadcast.
	 */
	private static long lastReportedBytes;

	public synchronized static void saveTraffic() {
		String netType = KugouApplicationHD.networkType;
		SharedPreferences counter = KugouApplicationHD.getContext().getSharedPreferences("bytecounter",
				3);
		// For any other network type, null included, the method returns and pendingBytes is kept,
		// so those bytes go to the next known type.
		if ("wifi".equals(netType))
			counter.edit().putLong("wifi", counter.getLong("wifi", 0)
					+ pendingBytes).commit();
		else if ("3G".equals(netType))
			counter.edit().putLong("3G", counter.getLong("3G", 0)
					+ pendingBytes).commit();
		else if ("2G".equals(netType))
			counter.edit().putLong("2G", counter.getLong("2G", 0)
					+ pendingBytes).commit();
		else if ("unknown".equals(netType))
			counter.edit().putLong("unknown",
					counter.getLong("unknown", 0) + pendingBytes).commit();
		else
			return;
		pendingBytes = 0;
	}

	/**
	 * Synchronized with saveTraffic because both update the same static totals.
	 */
	public synchronized static void addBytes(long l) {
		pendingBytes += l;
		String netType = KugouApplicationHD.networkType;
		if ("2G".equals(netType) || "3G".equals(netType)) {
			mobileBytes += l;
			// 0x7d000 is 512,000 bytes. Starting from a last report of 0, a broadcast fires once
			// mobileBytes reaches 512,000, and the next one after 512,000 more.
			if (mobileBytes - lastReportedBytes >= 0x7d000L) {
				lastReportedBytes = mobileBytes;
				Context context = KugouApplicationHD.getContext();
				Intent intent = new Intent("com.kugouhd.android.net_byteslen_changed_action");
				intent.putExtra("receivedLen", mobileBytes);
				context.sendBroadcast(intent);
			}
		}
	}

}
