/*
 * Posts a search record with the numeric IMEI string, platform, network code and system fields to
 * the search statistics URL. shouldSend checks neither the statistics switch nor any input, and it
 * always returns true. The response and skips are ignored, so the only effects besides the request
 * are the log line and the background task started in shouldSend.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.AppUtils;

public final class SearchSongTask extends BaseStatTask {
    public SearchSongTask(Context context) {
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
        return ServerConfig.getInstance().getStatisSearchUrl();
    }

    @Override
    public final void fillParams() {
        // 构造设备信息
        DeviceInfo device = AppUtils.buildDeviceInfo(context);
        // The raw device IMEI is converted to its numeric string form before being sent as "imei".
        String imei = StringUtil.imeiToBigInteger(device.getImei()).toString();
        String plat = device.getPlatform();
        String nettype = device.getNetType();
        String system = device.getSystem();
        
        params.put("imei", imei);
        params.put("plat", plat);
        params.put("nettype", netTypeCode(nettype));
        params.put("system", system);
    }

    @Override
    public final boolean shouldSend() {
        AppLog.debugWithTag("StatisticsNew", "-->add SearchSongTask record");
        // Each call also starts DayUseTask in the background, so shouldSend has a side effect before
        // any request is made.
        BackgroundRunner.runInBackground(new DayUseTask(context));
        // No gate at all, so each instance that reaches shouldSend both starts the background task
        // and proceeds to send.
        return true;
    }

    @Override
    public final void onSkipped() {
        // Noop
    }
}
