/*
 * Reports one list duration supplied by the caller as ttype 113, with the device version, platform
 * and network code, to the extended statistics URL. shouldSend requires the statistics switch and
 * a positive duration, and logs the value under a separate tag. fillParams copies the duration
 * into the "time" field unchanged. Nothing happens on a response or a skip.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;

public final class NetSongTimeTask extends BaseStatTask {

    /**
     * Fixed at construction; a value of 0 or less makes shouldSend return false, so no record is
     * built.
     */
    private long listDuration;

    public NetSongTimeTask(Context context, long duration) {
        super(context);
        this.listDuration = duration;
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

        params.put("ttype", String.valueOf(113));
        params.put("platid", platid);
        params.put("ver", ver);
        params.put("nettype", netTypeCode(netType));
        params.put("time", String.valueOf(listDuration));
    }

    @Override
    public final boolean shouldSend() {
        if (!KugouApplicationHD.statisticsEnabled) {
            return false;
        }
        if (listDuration <= 0) {
            return false;
        }
        AppLog.debugWithTag("StatisticsNew", "-->add NetSongTimeTask record ttype=113");
        // Second log line under the "netsong" tag, showing the raw duration that will go into
        // "time".
        AppLog.debugWithTag("netsong", "榜单时长：" + listDuration);

        return true;
    }

    @Override
    public final void onSkipped() {
        // Noop
    }
}
