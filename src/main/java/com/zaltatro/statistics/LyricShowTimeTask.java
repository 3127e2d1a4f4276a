/*
 * Measures how long lyrics take to appear, using one set of static timestamps that every instance
 * shares. startShow clears all marks and sets the start. Each mark method records only its first
 * call after that reset and ignores later calls until the next startShow. shouldSend requires a
 * positive start and a positive end-minus-start span, and logs the sub-phase spans. fillParams
 * sends that span as ttype 105 and then clears every mark again.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;

public final class LyricShowTimeTask extends BaseStatTask {

    public LyricShowTimeTask(Context context) {
        super(context);
    }

    /**
     * 标记显示开始时间
     */
    public static void startShow(long startTime) {
        // Clearing first discards marks left from an earlier show, so a stale end time cannot pair
        // with the new start.
        resetTimes();
        showStartTime = startTime;
    }

    /**
     * 标记服务响应时间
     */
    public static void markResponse(long time) {
        // Only the first mark after a reset is kept; e.g. markResponse(500) then markResponse(800)
        // leaves 500.
        if (responseTime == 0) {
            responseTime = time;
        }
    }

    /**
     * 标记存储开始时间
     */
    public static void markSaveStart(long time) {
        if (saveStartTime == 0) {
            saveStartTime = time;
        }
    }

    /**
     * 标记存储结束时间
     */
    public static void markSaveEnd(long time) {
        if (saveEndTime == 0) {
            saveEndTime = time;
        }
    }

    /**
     * 标记解析开始时间
     */
    public static void markParseStart(long time) {
        if (parseStartTime == 0) {
            parseStartTime = time;
        }
    }

    /**
     * 标记显示结束时间
     */
    public static void markShowEnd(long time) {
        if (showEndTime == 0) {
            showEndTime = time;
        }
    }

    public static long getShowStartTime() {
        return showStartTime;
    }

    private static void resetTimes() {
        showStartTime = responseTime = saveStartTime = saveEndTime
                = parseStartTime = showEndTime = 0;
    }

    /**
     * Static, so every instance reads and clears the same six values; 0 means not yet marked.
     */
    private static long showStartTime;
    private static long responseTime;
    private static long saveStartTime;
    private static long saveEndTime;
    private static long parseStartTime;
    private static long showEndTime;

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

        params.put("ttype", String.valueOf(105));
        params.put("platid", platid);
        params.put("ver", ver);
        params.put("nettype", netTypeCode(netType));
        // The span is in whatever unit the caller used; e.g. start 1000 and end 1350 give "350".
        // The marks are cleared right after, so a second fillParams on any instance would send 0 -
        // 0 = 0.
        params.put("time", String.valueOf(showEndTime - showStartTime));
        resetTimes();
    }

    @Override
    public final boolean shouldSend() {
        // Clearing on every rejected path keeps a discarded measurement from mixing with the next
        // one.
        if (!KugouApplicationHD.statisticsEnabled) {
            resetTimes();
            return false;
        }
        // Rejects an end at or before the start as well as a missing start; e.g. start 0 with end
        // 400 passes the difference test but fails the second test.
        if (showEndTime - showStartTime <= 0 || showStartTime <= 0) {
            resetTimes();
            return false;
        }
        AppLog.debugWithTag("StatisticsNew", "-->add LyricShowTimeTask record ttype=105");
        // These three spans are only logged, never sent; an unset mark contributes 0, e.g.
        // responseTime 0 logs minus the start time.
        AppLog.debugWithTag("lyric", "歌词响应：" + (responseTime - showStartTime));
        AppLog.debugWithTag("lyric", "歌词保存：" + (saveEndTime - saveStartTime));
        AppLog.debugWithTag("lyric", "歌词解析：" + (showEndTime - parseStartTime));
        return true;
    }

    @Override
    public final void onSkipped() {
        // Noop
    }
}
