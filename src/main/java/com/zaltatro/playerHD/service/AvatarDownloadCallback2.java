/*
 * Receives the result of an automatic avatar download for a track. The failure and success
 * callbacks both only write a debug line under the "musicplayer" tag, and the service they hold is
 * left unchanged.
 */
package com.zaltatro.playerHD.service;

import com.zaltatro.playerHD.account.AvatarDownloadListener;
import com.zaltatro.playerHD.entity.MusicTrack;
import com.zaltatro.playerHD.utils.AppLog;

final class AvatarDownloadCallback2 implements AvatarDownloadListener {
	AvatarDownloadCallback2(KugouBackgroundService kugouBackgroundService) {
		service = kugouBackgroundService;
	}

	@Override
	public final void onAvatarFailed(MusicTrack musictrack, int i) {
		AppLog.debugWithTag("musicplayer", "头像自动下载===失败");
	}

	@Override
	public final void onAvatarReady(String as[], MusicTrack musictrack, int i) {
		AppLog.debugWithTag("musicplayer", "头像自动下载===成功");
	}
	
	final KugouBackgroundService service;
}
