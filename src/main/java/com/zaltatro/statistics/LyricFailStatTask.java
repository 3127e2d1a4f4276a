/*
 * Sends aggregate lyric download counts, the total and the failures, taken from static counters,
 * as a POST with ttype 101 to the extended statistics URL; the response is ignored.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;

public final class LyricFailStatTask extends BaseStatTask {
    /**
     * The counters are shared across the process and reset together in fillParams, so each report
     * covers the counts since the previous one.
     */
    public static int lyricCount;
    public static int lyricFailed;
    public static int lyricTotal;

    public LyricFailStatTask(Context paramContext) {
        super(paramContext);
    }

    @Override
    public final void fillParams() {
        DeviceInfo localDeviceInfo = AppUtils.buildDeviceInfo(this.context);
        String str1 = localDeviceInfo.getVersion();
        String str2 = localDeviceInfo.getPlatform();
        String str3 = localDeviceInfo.getNetType();
        this.params.put("ttype", String.valueOf(101));
        this.params.put("platid", str2);
        this.params.put("ver", str1);
        this.params.put("total", String.valueOf(lyricTotal));
        this.params.put("fail", String.valueOf(lyricFailed));
        this.params.put("nettype", netTypeCode(str3));
        // Cleared after reading, so the next report starts from zero; lyricCount is cleared as
        // well, although it is not sent.
        lyricTotal = 0;
        lyricFailed = 0;
        lyricCount = 0;
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    @Override
    public final String getUrl() {
        return ServerConfig.getInstance().getStatisExUrl();
    }

    @Override
    public final void onResponse2(byte[] paramArrayOfByte) {
    }

    @Override
    public final void onSkipped() {
    }

    @Override
    public final boolean shouldSend() {
        boolean bool;
        // Sends only when statistics are enabled and the total is positive and no smaller than the
        // failures: total 5 with 2 failed sends, while total 0 skips.
        if ((KugouApplicationHD.statisticsEnabled) && (lyricTotal > 0) && (lyricTotal >= lyricFailed)) {
            AppLog.debugWithTag("StatisticsNew", "-->add LyrDownFaileTask record ttype=101 sTotal=" + lyricTotal + " sLyricFaile=" + lyricFailed);
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }
}
