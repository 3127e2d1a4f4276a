/*
 * Reports one lifecycle event per instance, with the kind chosen by recordType, as a signed GET to
 * the lifecycle statistics URL. shouldSend allows the send only when the per-type flags in the
 * "setting" preferences permit it and an install date is known, fetching that date from the server
 * when it is missing. fillParams builds the query from a device hash, channel, version, install
 * type and install time, plus an MD5 signature. onResponse2 records a "success" reply for types 1
 * and 2 so those events are not sent again.
 */
package com.zaltatro.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.playerHD.account.InstallDateSaver;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.SimpleGetRequest;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ChannelUtils2;
import com.zaltatro.playerHD.utils.Md5Util;
import com.zaltatro.playerHD.utils.UrlUtils;

public final class LifecycleStatTask extends BaseStatTask {
    /**
     * Static, so the install-date check and fetch run one at a time across all instances.
     */
    private static byte[] lock = new byte[1];
    private int recordType;

    public LifecycleStatTask(Context paramContext, int paramInt) {
        super(paramContext);
        this.recordType = paramInt;
    }

    @Override
    public final void fillParams() {
        DeviceInfo localDeviceInfo = AppUtils.buildDeviceInfo(this.context);
        // Device id: the MD5 of the IMEI followed by the MAC address, reused below inside the
        // signature.
        String str1 = new Md5Util().getMd5("" + localDeviceInfo.getImei() + AppUtils.getMacAddress2(this.context));
        String str2 = localDeviceInfo.getVersion();
        String str3 = ChannelUtils2.getChannel(this.context);
        int i = this.context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("installType", 0);
        String str4 = AppUtils.getServerNewInstallDate(this.context);
        int j = this.recordType;
        // The signed string joins the constant, action, device id, channel, version and install
        // type in that order, so any change to those params must be matched here.
        String str5 = new Md5Util().getMd5("<sign-salt>" + j + str1 + str3 + str2 + i);
        this.params.put("cmd", String.valueOf(2));
        this.params.put("type", String.valueOf(0));
        this.params.put("action", String.valueOf(this.recordType));
        this.params.put("mid", str1);
        this.params.put("chl", String.valueOf(str3));
        this.params.put("ver", String.valueOf(str2));
        this.params.put("installtype", String.valueOf(i));
        // If encoding throws, installtime is left out and the other params are still sent.
        try {
            this.params.put("installtime", UrlUtils.encode(str4, "UTF-8"));
        } catch (Exception localException) {
        }
        this.params.put("md5", str5);
    }

    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final String getUrl() {
        return ServerConfig.getInstance().getStatisLifecycleUrl();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

    @Override
    public final void onResponse2(byte[] paramArrayOfByte) {
        // Only a body that decodes, using the default charset, to "success" in any letter case
        // counts. Type 1 then sets the new-install flag and type 2 the active flag, both committed
        // synchronously so the next shouldSend sees them; other types store nothing.
        if ((paramArrayOfByte != null) && (paramArrayOfByte.length > 0) && ("success".equalsIgnoreCase(new String(paramArrayOfByte))))
                switch (this.recordType) {
                    default:
                        return;
                    case 1:
                        this.context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isSendLifeCycleNewInstallRecord", true).commit();
                        return;
                    case 2:
                        this.context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("isSendLifeCycleActiveRecord", true).commit();
                }
    }

    @Override
    public final boolean shouldSend() {
        boolean z = false;
        // Type 1 passes only while its new-install flag is unset, type 2 only while the active
        // record is not marked sent, and type 3 only after it is. Any other type passes this
        // check.
        if (((this.recordType != 1) || (!this.context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("isSendLifeCycleNewInstallRecord", false))) && ((this.recordType != 2) || (!AppUtils.isSendLifeCycleActiveRecord(this.context))) && ((this.recordType != 3) || (AppUtils.isSendLifeCycleActiveRecord(this.context)))) {
            synchronized (lock) {
                // The install date must be known before the record can be sent
                if (TextUtils.isEmpty(AppUtils.getServerNewInstallDate(this.context))) {
                    // Blocks on a server request for the date. The send is allowed only if the
                    // saver ends up with a non-empty date, and any exception leaves it refused.
                    SimpleGetRequest localSimpleGetRequest = new SimpleGetRequest();
                    InstallDateSaver localInstallDateSaver = new InstallDateSaver(this.context);

                    try {
                        RequestManager.getInstance().execute(localSimpleGetRequest, localInstallDateSaver);
                        if (!TextUtils.isEmpty(localInstallDateSaver.getInstallDate()))
                            z = true;
                    } catch (Exception localException) {
                    }
                } else {
                    z = true;
                }
            }
            if (z)
                AppLog.debugWithTag("StatisticsNew", "-->add LifecycleTask record action=" + this.recordType);
        }
        return z;
    }

    @Override
    public final void onSkipped() {
    }
}
