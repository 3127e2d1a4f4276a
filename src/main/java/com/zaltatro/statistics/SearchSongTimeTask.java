/*
 * Reports one search duration from the caller as ttype 104, with the device version, platform and
 * network code, POSTed to the extended statistics URL. shouldSend requires the statistics switch
 * and a positive duration, and logs the value under the "search" tag. fillParams copies the
 * duration into "time" unchanged. The response body and skipped sends are ignored.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;

public final class SearchSongTimeTask extends BaseStatTask {

    /**
     * Set once at construction; a value of 0 or less keeps shouldSend from accepting the record.
     */
    private long searchDuration;

    public SearchSongTimeTask(Context context, long duration) {
        super(context);
        this.searchDuration = duration;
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

        params.put("ttype", String.valueOf(104));
        params.put("platid", platid);
        params.put("ver", ver);
        params.put("nettype", netTypeCode(netType));
        params.put("time", String.valueOf(searchDuration));
    }

    @Override
    public final boolean shouldSend() {
        if (!KugouApplicationHD.statisticsEnabled) {
            return false;
        }
        if (searchDuration <= 0) {
            return false;
        }
        AppLog.debugWithTag("StatisticsNew", "-->add SearchSongTimeTask record ttype=104");
        // Extra debug line under its own tag showing the raw duration that becomes the "time"
        // field.
        AppLog.debugWithTag("search", "搜索时长：" + searchDuration);
        return true;
    }

    @Override
    public final void onSkipped() {
        // Noop
    }
}
