/*
 * Reports a lyric search keyword as a GET record with ttype 102, platform and version. Unlike most
 * tasks here, it does not check the global statistics switch and only requires a non-empty
 * keyword. The keyword is URL-encoded before it goes into params, and the response and skips are
 * ignored.
 */
package com.zaltatro.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.UrlUtils;

public final class SearchLyricTask extends BaseStatTask {
    private String keyword;

    public SearchLyricTask(Context context, String keyword) {
        super(context);
        this.keyword = keyword;
    }

    @Override
    public final void onResponse2(byte[] respBody) {
        // Noop
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getUrl() {
        return ServerConfig.getInstance().getStatisExUrl();
    }

    @Override
    public final void fillParams() {
        // 构造设备信息
        DeviceInfo device = AppUtils.buildDeviceInfo(context);
        String platid = device.getPlatform();
        String ver = device.getVersion();

        params.put("ttype", String.valueOf(102));
        params.put("platid", platid);
        // Encoded at this point, so a keyword with spaces or non-ASCII text is stored in params
        // already escaped.
        params.put("name", UrlUtils.encode(keyword));
        params.put("ver", ver);
    }

    @Override
    public final boolean shouldSend() {
        // A null or "" keyword means no record is built.
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        AppLog.debugWithTag("StatisticsNew", "-->add SearchLyricTask record ttype=102");
        return true;
    }

    @Override
    public final void onSkipped() {
        // Noop
    }
}
