/*
 * Sends one flag value chosen by the caller as a ttype 110 record, together with the device
 * platform, network code and version. The global statistics switch is the only gate, so every
 * instance created while the switch is on is sent, whatever the flag is, including zero or
 * negative values. The response body and skipped sends are ignored.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;

public final class NetSongPercentTask extends BaseStatTask {
    /**
     * Copied unchanged into the "flag" field, e.g. 3 becomes "3"; no range is checked.
     */
    private int flag;

    public NetSongPercentTask(Context context, int flag) {
        super(context);
        this.flag = flag;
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

        params.put("ttype", String.valueOf(110));
        params.put("platid", platid);
        params.put("nettype", netTypeCode(netType));
        params.put("ver", ver);
        params.put("flag", String.valueOf(flag));
    }

    @Override
    public final boolean shouldSend() {
        if (!KugouApplicationHD.statisticsEnabled) {
            return false;
        }
        AppLog.debugWithTag("StatisticsNew", "-->add NetSongPercentTask record ttype=110");

        return true;
    }

    @Override
    public final void onSkipped() {
        // Noop
    }
}
