/*
 * Sends an install record once and relies on a preference flag to stop repeats. shouldSend reads
 * "isSendNewInstallRecord" from the "setting" preferences and declines once it is true. fillParams
 * posts cmd 100 with a key built from device fields and the application key. onResponse2 calls
 * AppUtils.setSendNewInstallRecord(true) only when the body reads "OK" in any letter case; any
 * other body skips that call.
 */
package com.zaltatro.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.core.KGKey;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHD.utils.AppUtils;

public final class NewInstallTask extends BaseStatTask {
    public NewInstallTask(Context context) {
        super(context);
    }

    @Override
    public final void onResponse2(byte[] respBody)
    {
        // The bytes are decoded with the platform default charset, and there is no trimming, so
        // "ok" matches but "OK\n" does not.
        if ("OK".equalsIgnoreCase(new String(respBody))) {
            AppUtils.setSendNewInstallRecord(context, true);
        }
    }

    @Override
    public final String getMethod()
    {
        return "POST";
    }

    @Override
    public final String getUrl()
    {
        return ServerConfig.getInstance().getStatisInstallActiveUrl();
    }

    @Override
    public final void fillParams()
    {
        // 构造设备信息
        DeviceInfo device = AppUtils.buildDeviceInfo(context);
        String imei = StringUtil.imeiToBigInteger(device.getImei());
        String channel = device.getChannel();
        String ver = device.getVersion();
        String plat = device.getPlatform();
        String uuid = device.getImei();
        String apiVer = String.valueOf(device.getApiVersion());
        // The key combines uuid, the app key, an empty field, version, platform, channel, API
        // version and the numeric IMEI string; uuid here is the raw IMEI.
        String key = KGKey.buildKey(uuid, KugouApplicationHD.appKey, "", ver, plat, channel, apiVer, imei);

        params.put("cmd", "100");
        params.put("key", key);
    }

    @Override
    public final boolean shouldSend()
    {
        SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        boolean isSendNewInstallRecord = sp.getBoolean("isSendNewInstallRecord", false);
        if (isSendNewInstallRecord == true) {
            return false;
        }
        AppLog.debugWithTag("StatisticsNew", "-->add NewInstallTask record");
        return true;
    }

    @Override
    public final void onSkipped() {
        // Noop
    }
}
