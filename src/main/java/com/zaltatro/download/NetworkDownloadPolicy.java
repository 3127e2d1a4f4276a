/*
 * Supplies download settings for one DownloadInfo, based on its type, its state, its extension
 * extra and the application's network type string. Type 1 tasks get smaller buffers on slow
 * networks, two retries outside state 2, and short timeouts in states 1 to 3. Other types use
 * 32768-byte buffers, one retry and the base timeout.
 */
package com.zaltatro.download;

import com.zaltatro.model.DefaultDownloadPolicy;
import com.zaltatro.model.NetworkType;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.utils.AppUtils;

import java.util.HashMap;

/**
 * 网络下载策略
 */
public final class NetworkDownloadPolicy extends DefaultDownloadPolicy {
	private DownloadInfo task;
	private int threadCount = 3;

	public NetworkDownloadPolicy(DownloadInfo info) {
		this.task = info;
	}

	@Override
	public final NetworkType getNetworkType() {
		// Unmatched or null strings map to UNKNOWN, and the comparison is case-sensitive, so
		// "WIFI" gives UNKNOWN.
		String type = KugouApplicationHD.networkType;
		if ("wifi".equals(type))
			return NetworkType.WIFI;
		if ("3G".equals(type))
			return NetworkType.G3;
		if ("2G".equals(type))
			return NetworkType.G2;
		if ("4G".equals(type))
			return NetworkType.G4;
		return NetworkType.UNKNOWN;
	}

	public final void setThreadCount(int count) {
		this.threadCount = count;
	}

	@Override
	public final int getBufferSize() {
		if (task.getType() != 1)
			return 32768;

		boolean is2G = getNetworkType() == NetworkType.G2;
		if (is2G)
			return 8192;

		boolean is3G = getNetworkType() == NetworkType.G3;
		boolean isWifi = getNetworkType() == NetworkType.WIFI;
		// On 3G or wifi, mp3 tasks get 32768 bytes and any other extension 16384; 4G and unknown
		// networks fall through to 32768.
		if (is3G || isWifi) {
			HashMap extras = task.getExtras();

			boolean isRealSize = extras != null
					&& extras.containsKey("extName")
					&& ("mp3".equals(extras.get("extName")) || "MP3"
							.equals(extras.get("extName")));
			return isRealSize ? 32768 : 16384;
		}

		return 32768;
	}

	@Override
	public final boolean isAvailable() {
		return AppUtils.isNetworkAvailable(KugouApplicationHD.getContext());
	}

	@Override
	public final boolean isMobileAllowed() {
		return KugouApplicationHD.mobileNetworkAllowed;
	}

	@Override
	public final int getMaxRetry() {
		// Returns the count from setThreadCount, which is 3 unless changed.
		return this.threadCount;
	}

	@Override
	public final int getRetryCount() {
		if (task.getType() != 1 || task.getState() == 2)
			return 1;

		return 2;
	}

	@Override
	public final boolean isStreaming() {
		return task.getType() == 1;
	}

	@Override
	public final boolean isResumable() {
		return super.isResumable();
	}

	@Override
	public final long getTimeout() {
		if (task.getType() != 1)
			return super.getTimeout();

		switch (task.getState()) {
		case 2:
			return 1000L;
		case 1:
		case 3:
			return 200L;
		}

		return super.getTimeout();
	}
}
