/*
 * Sends a flag chosen by the caller as a ttype 109 record, with the device platform, network code
 * and version, POSTed to the extended statistics URL. The global statistics switch is the only
 * gate, so any flag value is accepted and every instance created while the switch is on is sent.
 * The response body and skipped sends are ignored.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;

public final class SearchSongPercentTask extends BaseStatTask {
    /**
     * Copied unchanged into the "flag" field, e.g. 1 becomes "1"; no range is enforced.
     */
    private int flag;

    public SearchSongPercentTask(Context context, int flag) {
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

        params.put("ttype", String.valueOf(109));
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
        AppLog.debugWithTag("StatisticsNew", "-->add SearchSongPercentTask record ttype=109");

        return true;
    }

    @Override
    public final void onSkipped() {
        // Noop
    }
}
