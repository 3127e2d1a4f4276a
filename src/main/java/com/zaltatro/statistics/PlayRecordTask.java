/*
 * Uploads a summary of stored play records and removes them from the database. shouldSend does the
 * real work: it refuses while another upload is flagged, loads recent records, discards batches
 * with a zero total or an average above 600000, builds signed parameters and marks an upload in
 * progress. fillParams adds nothing. After an "OK" response, onResponse2 deletes the uploaded ids
 * and reports the count, except type 3, which finishes inside shouldSend. onFinish and onSkipped
 * clear the in-progress flag.
 */
package com.zaltatro.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.entity.DownloadTask;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.Md5Util;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHD.utils.StatisticsReporter;
import com.zaltatro.playerHD.utils.AppUtils;

import java.util.ArrayList;

public final class PlayRecordTask extends BaseStatTask {
    /**
     * 2 selects the second record query and the other URL; 1 needs at least 10 records; 3 deletes
     * and reports without waiting for a response; any other value behaves like 1 but with no
     * minimum count.
     */
    private int recordType;
    /**
     * When true, the loaded ids are deleted before the upload is sent, so they are gone whether or
     * not the request succeeds.
     */
    private boolean persistRecords;

    // 避免多个播放记录同时上传
    private static boolean uploading;
    /**
     * Comma-joined getStatus values of the loaded records, passed to deletePlayRecords as the ids
     * to remove.
     */
    private String recordIds;
    private int recordCount;

    public PlayRecordTask(Context context, int recordType, boolean persist) {
        super(context);
        this.recordType = recordType;
        this.persistRecords = persist;
    }

    @Override
    public final void onResponse2(byte[] respBody) {
        // Type 3 has already deleted and reported in shouldSend, so it is not repeated here.
        if (recordType == 3) {
            return;
        }
        if ("OK".equalsIgnoreCase(new String(respBody))) {
            KGDBOperation.deletePlayRecords(context, recordIds);
            StatisticsReporter.postStatistic(context, recordCount);
        }
    }

    @Override
    public final String getMethod() {
        return "POST";
    }

    @Override
    public final String getUrl() {

        if (recordType == 2) {
            return ServerConfig.getInstance().getStatisPlayAgoUrl();
        } else {
            return ServerConfig.getInstance().getStatisPlayTodayUrl();
        }
    }

    @Override
    public final void onFinish() {
        // The parent's finish runs first, then the flag is released so a later task can upload.
        super.onFinish();
        uploading = false;
    }

    @Override
    public final void fillParams() {

    }

    @Override
    public final boolean shouldSend() {
        // 如果已经有记录在上传，则返回
        if (uploading) {
            AppLog.debugWithTag("StatisticsNew", "-->sUploadingPlayRecord=true");
            return false;
        }

        // 如果数据库无记录，或类型1的记录较少(<10)则返回
        ArrayList<DownloadTask> records;
        if (recordType == 2) {
            records = KGDBOperation.getRecentPlayRecords(context, 2);
        } else {
            records = KGDBOperation.getRecentPlayRecords(context, 1);
        }
        int amount = records.size();
        if (amount == 0) {
            return false;
        }
        if (amount < 10 && recordType == 1) {
            return false;
        }

        // Kept for StatisticsReporter.postStatistic after an "OK" response.
        recordCount = amount;

        String ver, chl, demi, plat, nettype, apiver;
        StringBuilder statusString = new StringBuilder();
        long times = 0, localFileNum = 0;
        long completeNum = 0;

        for (int i = 0; i < amount; i++) {
            statusString.append(records.get(i).getStatus()).append(",");
            // times sums getDownloadedBytes over all records; a record counts as local when its
            // error code is 1 and as complete when its getDownloadedBytes equals its getStartTime.
            times = times + records.get(i).getDownloadedBytes();

            if (records.get(i).getErrorCode() == 1) {
                localFileNum++;
            }
            if (records.get(i).getDownloadedBytes() == records.get(i).getStartTime()) {
                completeNum = completeNum + 1;
            }
        }
        // Drops the trailing comma; amount is at least 1 here, so the builder is never empty.
        statusString.deleteCharAt(statusString.length() - 1);

        long averageTimes = 0;
        if (times > 0) {
            // Integer average, e.g. three records summing 2100000 give 700000, which exceeds
            // 600000, so the batch is deleted and nothing is uploaded.
            averageTimes = times / amount;
            if (averageTimes > 600000) {
                if (!TextUtils.isEmpty(statusString.toString())) {
                    KGDBOperation.deletePlayRecords(context, statusString.toString());
                }
                return false;
            }
        } else {
            // A total of 0 or less also deletes the whole batch and returns false.
            if (!TextUtils.isEmpty(statusString.toString())) {
                KGDBOperation.deletePlayRecords(context, statusString.toString());
            }
            return false;
        }

        if (persistRecords && !TextUtils.isEmpty(statusString.toString())) {
            KGDBOperation.deletePlayRecords(context, statusString.toString());
        }

        // 构造设备信息
        DeviceInfo device = AppUtils.buildDeviceInfo(context);

        demi = StringUtil.imeiToBigInteger(device.getImei()).toString();
        chl = device.getChannel();
        ver = device.getVersion();
        plat = device.getPlatform();
        nettype = device.getNetType();
        apiver = String.valueOf(device.getApiVersion());

        // Signature m is the MD5 of the numeric IMEI string, the version and a fixed suffix, sent
        // as the "m" field.
        String m = new Md5Util().getMd5(new StringBuilder(String.valueOf(demi)).append(ver).append("SIGN_SALT_PLACEHOLDER").toString());

        params.put("imei", demi);
        params.put("chl", chl);
        params.put("ver", ver);

        params.put("plat", plat);
        params.put("nettype", netTypeCode(nettype));
        params.put("num", String.valueOf(amount));
        params.put("times", String.valueOf(times));
        params.put("l_num", String.valueOf(localFileNum));
        params.put("c_num", String.valueOf(completeNum));
        params.put("apiver", apiver);
        params.put("m", m);// sign

        recordIds = statusString.toString();
        // 类型3在此立即收尾
        if (recordType == 3) {
            KGDBOperation.deletePlayRecords(context, recordIds);
            StatisticsReporter.postStatistic(context, recordCount);
        }

        // Set only on this path; the earlier returns never set it.
        uploading = true;
        AppLog.debugWithTag("StatisticsNew", "-->add PlayRecordTask record");
        return true;
    }

    @Override
    public final void onSkipped() {
        // Releases the flag when the prepared upload is not sent; any deletion from persistRecords
        // or type 3 has already happened.
        uploading = false;
    }
}
