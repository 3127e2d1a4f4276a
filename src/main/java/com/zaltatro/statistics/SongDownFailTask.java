/*
 * Reports download totals and failures that other code accumulates in two public static counters,
 * sent as ttype 103. shouldSend needs the statistics switch, a positive total and no more failures
 * than the total. fillParams sends both counts with the device fields, then zeroes them so the
 * next report covers only new downloads. The response and skips are ignored.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;

public final class SongDownFailTask extends BaseStatTask {
    /**
     * 下载总数
     */
    public static int downTotal;
    /**
     * 下载失败数
     */
    public static int downFail;

    public SongDownFailTask(Context context) {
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

        params.put("ttype", String.valueOf(103));
        params.put("platid", platid);
        params.put("ver", ver);
        params.put("nettype", netTypeCode(netType));
        params.put("total", String.valueOf(downTotal));
        params.put("fail", String.valueOf(downFail));
        // Reset only after both values are copied, so each report carries the counts since the
        // previous successful fillParams.
        downTotal = 0;
        downFail = 0;
    }

    @Override
    public final boolean shouldSend() {
        if (!KugouApplicationHD.statisticsEnabled) {
            return false;
        }
        // e.g. total 5 with fail 7 is rejected, while total 5 with fail 5 passes; a rejection
        // leaves both counters untouched, so they keep accumulating.
        if (downTotal <= 0 || downTotal < downFail) {
            return false;
        }
        AppLog.debugWithTag("StatisticsNew", "-->add SongDownFaileTask record ttype=103");
        return true;
    }

    @Override
    public final void onSkipped() {
        // Noop
    }
}
