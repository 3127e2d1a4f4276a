/*
 * Reports two static counters, a buffering total and a cached count, that other code accumulates
 * between reports. shouldSend requires the statistics switch and a positive total. fillParams
 * sends ttype 107 with both counters and the device fields, then zeroes them so the next report
 * starts fresh. The response and skips are ignored.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;

public final class NetSongPauseBufferTask extends BaseStatTask {
    /**
     * Public and static, so callers add to these directly and every instance reports the same
     * running values.
     */
    public static int bufferTotal;
    public static int bufferCache;

    public NetSongPauseBufferTask(Context context) {
        super(context);
    }

    @Override
    public final void onResponse2(byte[] respBody) {
        // Noop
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
    public final void fillParams() {
        // 构造设备信息
        DeviceInfo device = AppUtils.buildDeviceInfo(context);
        String ver = device.getVersion();
        String platid = device.getPlatform();
        String netType = device.getNetType();

        params.put("ttype", String.valueOf(107));
        params.put("total", String.valueOf(bufferTotal));
        params.put("cache", String.valueOf(bufferCache));
        params.put("platid", platid);
        params.put("nettype", netTypeCode(netType));
        params.put("ver", ver);
        // Zeroed only when params are built; a task rejected by shouldSend leaves both counters
        // accumulating for a later report.
        bufferTotal = 0;
        bufferCache = 0;
    }

    @Override
    public final boolean shouldSend() {
        if (!KugouApplicationHD.statisticsEnabled) {
            return false;
        }
        // A zero total means nothing is reported, even if the cache count is non-zero.
        if (bufferTotal <= 0) {
            return false;
        }
        AppLog.debugWithTag("StatisticsNew", "-->add NetSongPauseBufferTask record ttype=107"
                + " sTotal=" + bufferTotal + " sCache=" + bufferCache);

        return true;
    }

    @Override
    public final void onSkipped() {
        // Noop
    }
}
