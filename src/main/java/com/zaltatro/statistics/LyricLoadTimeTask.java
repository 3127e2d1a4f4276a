/*
 * Reports one lyric load duration as a statistics record. The constructor stores the time, and
 * shouldSend allows the record only when the global statistics switch is on and the time is
 * positive. fillParams then builds ttype 115 with the device version, platform and network code.
 * The record is POSTed to the extended statistics URL, and the response body and skips are
 * ignored.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;

public final class LyricLoadTimeTask extends BaseStatTask {
    /**
     * Elapsed load time exactly as the caller passed it; 0 or any negative value makes shouldSend
     * return false, so no record is built.
     */
    private long loadTime;

    public LyricLoadTimeTask(Context context, long loadTime)
    {
        super(context);
        this.loadTime = loadTime;
    }

    @Override
    public final void onResponse2(byte[] respBody)
    {
        // Noop
    }

    @Override
    public final String getMethod()
    {
        return "POST";
    }

    @Override
    public final String getUrl()
    {
        return ServerConfig.getInstance().getStatisExUrl();
    }

    @Override
    public final void fillParams()
    {
        // 构造设备信息
        DeviceInfo device = AppUtils.buildDeviceInfo(context);
        String ver = device.getVersion();
        String platid = device.getPlatform();
        String netType = device.getNetType();

        params.put("ttype", String.valueOf(115));
        params.put("platid", platid);
        params.put("ver", ver);
        params.put("nettype", netTypeCode(netType));
        params.put("time", String.valueOf(loadTime));
    }

    @Override
    public final boolean shouldSend()
    {
        // Both gates run before the log line, so a disabled switch or a non-positive time leaves
        // no debug trace.
        if (!KugouApplicationHD.statisticsEnabled || loadTime <= 0) {
            return false;
        }
        AppLog.debugWithTag("StatisticsNew", "-->add LyricLoadTimeTask record ttype=115");
        return true;
    }

    @Override
    public final void onSkipped()
    {
        // Noop
    }
}
