/*
 * Main-thread handler for NetMainActivity. Depending on the message code, it refreshes the channel
 * grid, shows the refresh view, installs the channel adapters or forwards code 11 to uiHandler.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

final class NetMainHandler extends Handler {

	final NetMainActivity activity;

	NetMainHandler(NetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 13:
			NetMainActivity.notifyAdapter(activity.channelAdapter);
			break;
		case 2:
			NetMainActivity.showRefreshView(this.activity);
			break;
		case 3:
			// addAll appends to the static channel list without clearing it, so every code 3 adds
			// recentChannels again.
			NetMainActivity.channels.addAll(this.activity.recentChannels);
			AppLog.debugWithTag("dev", "播放的电台id=="
					+ ServiceUtil.getRetryCount());
			this.activity.channelGrid.setAdapter(this.activity.channelAdapter);
			this.activity.classList.setAdapter(this.activity.classAdapter);
			// The class list height uses the first entry of the
			// channel_class_list_item_height_value array as the row height.
			this.activity.adjustListHeight(
					this.activity.classList,
					this.activity.classAdapter,
					this.activity.getResources().getIntArray(
							R.array.channel_class_list_item_height_value)[0]);
			NetMainActivity.notifyAdapter(this.activity.channelAdapter);
			NetMainActivity.showChannelList(this.activity);
			break;
		case 4:
			// Removing queued code 11 first keeps at most one pending on uiHandler.
			this.activity.uiHandler.removeMessages(11);
			this.activity.uiHandler
					.sendEmptyMessage(11);
			break;
		default:
			break;
		}
	}

}
