/*
 * POSTs a login record with ttype 100, the user id given to the constructor, platform and version
 * to the extended endpoint. shouldSend also queues a UserLoginTask in the background, so a login
 * that passes the foreground and network checks produces both records. The response is ignored.
 */
package com.zaltatro.statistics;

import android.content.Context;

import com.zaltatro.playerHD.entity.DeviceInfo;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.BackgroundRunner;

public final class UserLoginExTask extends BaseStatTask {

	private int userId;

	public UserLoginExTask(Context context, int userId) {
		super(context);
		this.userId = userId;
	}

	@Override
	public final void onResponse2(byte[] data) {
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
		DeviceInfo deviceInfo = AppUtils.buildDeviceInfo(context);

		String platId = deviceInfo.getPlatform();
		String version = deviceInfo.getVersion();

		params.put("ttype", String.valueOf(100));
		params.put("uid", String.valueOf(userId));
		params.put("platid", platId);
		params.put("ver", version);
	}

	@Override
	public final boolean shouldSend() {
		AppLog.debugWithTag("StatisticsNew",
				"-->add UserLoginExTask record ttype=100");
		// Queued before this task's own request starts, so it does not depend on that request
		// succeeding.
		BackgroundRunner.runInBackground(new UserLoginTask(context));
		return true;
	}

	@Override
	public final void onSkipped() {
	}
}
