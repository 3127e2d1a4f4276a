/*
 * Common base for statistics records. A subclass supplies addEventParams, and build appends a
 * sequence number, a timestamp and device, install and skin parameters, then formats everything
 * with RequestUtil.logKeyLine. Each instance owns its own StatParams, which collects its
 * parameters.
 */
package com.zaltatro.download.ui.action;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.zaltatro.download.ui.RequestUtil;
import com.zaltatro.download.ui.StatParams;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ChannelUtils2;
import com.zaltatro.playerHD.utils.SkinSettings;
import com.zaltatro.playerHDyy.R;

import java.util.UUID;

public abstract class ReportBase {

	protected Context context;
	protected StatParams params;
	/**
	 * Static, so a single counter serves every report type; each build takes the next value, e.g.
	 * 0, 1, 2 across a startup, a click and a search record.
	 */
	protected static int sequence = 0;
	

	public ReportBase(Context context) {

		this.context = context;
		
		this.params = new StatParams();
	}

	
	public String build() {

		addEventParams();
		params.putInt("z", sequence++);
		params.putString("lvt", RequestUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS"));
		addCommonParams();
		return RequestUtil.logKeyLine(params);
	}

	final protected void addCommonParams() {

		params.putString("sid", RequestUtil.getUniqueId(context));
		// 首次使用时生成并保存安装标识
		SharedPreferences preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		String installUuid = preferences.getString("install_uuid", "");
		if ("".equals(installUuid)) {
			installUuid = UUID.randomUUID().toString();
			// commit writes synchronously, so later reports in the same run and in later runs read
			// the same id.
			preferences.edit().putString("install_uuid", installUuid).commit();
		}
		params.putString("c", installUuid);
		params.putString("i", KugouApplicationHD.clientId);
		params.putString("mid", AppUtils.getDeviceId2(context));
		params.putString("hwm", Build.MODEL);
		final int[] size = AppUtils.getScreenSize(context);
		// Sent as the two array values joined by a comma, in the order getScreenSize returns them,
		// e.g. "720,1280".
		params.putString("n", size[0] + "," + size[1]);
		params.putString("e", Build.VERSION.RELEASE);
		params.putString("nw", AppUtils.getNetworkType2(context));
		params.putString("o", ChannelUtils2.getChannel(context));
		SkinSettings settings = SkinSettings.getInstance(context);
		// The download-background setting wins over a custom background; "默认" is reported only
		// when both are off.
		params.putString("sk", settings.getBoolean(R.string.st_use_download_bg_key) ? "下载" 
				: (SkinDrawables.isCustomBackground(context) ? "自定义" : "默认"));
		
	}

	abstract protected void addEventParams();

}
