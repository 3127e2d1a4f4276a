/*
 * Lyric download listener for the service whose three callbacks only write debug lines under the
 * "musicapp" tag: one when loading starts, one on success and one on failure.
 */
package com.zaltatro.playerHD.service;

import com.zaltatro.playerHD.account.LyricDownloadListener;
import com.zaltatro.playerHD.utils.AppLog;

final class LyricDownloadCallback implements LyricDownloadListener {
    final KugouBackgroundService service;

    LyricDownloadCallback(KugouBackgroundService service) {
        this.service = service;
    }

    @Override
    public final void onStartLoad() {
        AppLog.debugWithTag("musicapp", "歌词文件自动下载===开始");
    }

    @Override
    public final void onLoaded(String str) {
        AppLog.debugWithTag("musicapp", "歌词文件自动下载===成功");
    }

    @Override
    public final void onLoadFailed() {
        AppLog.debugWithTag("musicapp", "歌词文件自动下载===失败");
    }
}
