/*
 * On any message, collects a pending crash report. When one exists, it sends the report as a
 * CrashReportRequest through RequestManager, then runs a CrashTask in the background with id 1001
 * and the report's avatar value. Exceptions from the request are swallowed, so the CrashTask still
 * runs.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.statistics.CrashTask;
import com.zaltatro.playerHD.account.CrashReportRequest;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.entity.UserProfile;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.BackgroundRunner;

/**
 * 后台上传崩溃报告。
 */
final class SongInfoHandler extends Handler {
    final MediaActivity activity;

    public SongInfoHandler(MediaActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 有崩溃时则立即上传崩溃信息
        UserProfile up = AppLog.collectCrashReport();
        if (up != null) {
            // 发送崩溃信息到统计中心
            CrashReportRequest haha = new CrashReportRequest(up);
            try {
                RequestManager.getInstance().execute(haha, null);
            } catch (Exception e) {
            }

            final int PID = 1001;// 崩溃报告
            BackgroundRunner.runInBackground(new CrashTask(activity.getBaseContext(), PID, up.getAvatar()));
        }
    }
}
