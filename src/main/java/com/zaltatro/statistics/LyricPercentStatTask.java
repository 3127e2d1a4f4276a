/*
 * Sends one POST with ttype 112, the caller's flag, and the platform, network type and version to
 * the extended statistics URL also used by the lyric failure report; the reply is ignored.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;

public final class LyricPercentStatTask extends BaseStatTask {
    private int flag;

    public LyricPercentStatTask(Context paramContext, int paramInt) {
        super(paramContext);
        // Stored without checks and sent as-is in the "flag" param.
        this.flag = paramInt;
    }

    @Override
    public final void fillParams() {
        DeviceInfo localDeviceInfo = AppUtils.buildDeviceInfo(this.context);
        String str1 = localDeviceInfo.getVersion();
        String str2 = localDeviceInfo.getPlatform();
        String str3 = localDeviceInfo.getNetType();
        this.params.put("ttype", String.valueOf(112));
        this.params.put("platid", str2);
        // The device's network type string is converted by the base class's netTypeCode before
        // sending.
        this.params.put("nettype", netTypeCode(str3));
        this.params.put("ver", str1);
        this.params.put("flag", String.valueOf(this.flag));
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

    /**
     * The only gate is the application-wide statistics switch; unlike the failure report, no
     * counters need to be positive.
     */
    @Override
    public final boolean shouldSend() {
        boolean bool = KugouApplicationHD.statisticsEnabled;
        if (bool)
            AppLog.debugWithTag("StatisticsNew", "-->add LyricLoadPercentTask record ttype=112");
        return bool;
    }
}
