/*
 * Switches NetMainActivity between its all-channels view and its history view when the tab radio
 * group changes. Each branch flips the two container views, the class list, the history list, the
 * channel grid and the empty-history bar, and records the active mode in viewMode (0 for all
 * channels, 1 for history). After either branch, the selected channel is marked again from
 * ServiceUtil's retry count.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.zaltatro.statistics.StatType;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.adapter.ChannelAdapter;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

final class NetMainChannelCheckListener implements RadioGroup.OnCheckedChangeListener {
	final NetMainActivity activity;
	
	 NetMainChannelCheckListener(final NetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group,
			int checkedId) {
		switch (checkedId) {
		case R.id.net_main_all_channel_radio_button:
            activity.findViewById(R.id.net_main_all_channel_view).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.net_main_history_channel_view).setVisibility(View.INVISIBLE);
            // Reloads the grid for the class remembered in selectedClassType; the flag is true
            // here, while the class-row click path passes false.
            NetMainActivity.changeChannelClass(
            		activity, activity.selectedClassType, true);
            activity.viewMode = 0;
            activity.emptyHistoryBar.setVisibility(View.GONE);
            activity.classList.setVisibility(View.VISIBLE);
            activity.historyList.setVisibility(View.GONE);
            activity.channelGrid.setVisibility(View.VISIBLE);
            break;
		case R.id.net_main_history_channel_radio_button:
			// Only the history tab is counted, both in the StatType counter and as a click report.
			StatType.RADIO_TAB_HISTORY.count++;
			ServiceBridge.addRecord(new ClickReport(activity,StatEvent.CLICK_LATESTCHANEL));
            activity.findViewById(R.id.net_main_all_channel_view).setVisibility(View.INVISIBLE);
            activity.findViewById(R.id.net_main_history_channel_view).setVisibility(View.VISIBLE);
            NetMainActivity.buildHistoryChannels(activity);
            AppUtils.getScreenType(activity);
            // A fresh adapter over historyChannels is built on every switch, so the list shows the
            // history just rebuilt above; channelAdapter is also the adapter
            // NetMainSongClickListener reads rows from.
            activity.channelAdapter = new ChannelAdapter(activity, 
            		activity.itemClickListener, 
            		activity.historyChannels, false, activity);
            activity.historyList.setAdapter(activity.channelAdapter);
            // Row height comes from the first entry of the channel_class_list_item_height_value
            // array.
            activity.adjustListHeight(
            		activity.historyList, 
            		activity.channelAdapter, 
            		activity.getResources().getIntArray(R.array.channel_class_list_item_height_value)[0]);
            if (activity.channelAdapter.getCount() == 0) {
                activity.emptyHistoryBar.setVisibility(View.VISIBLE);
            } else {
                activity.emptyHistoryBar.setVisibility(View.GONE);
            }
            activity.viewMode = 1;
            activity.classList.setVisibility(View.GONE);
            activity.historyList.setVisibility(View.VISIBLE);
            activity.channelGrid.setVisibility(View.GONE);
			break;
		}
		// This runs for any checkedId, including ids neither case matches; retry counts of 0 and
		// -1 are skipped.
		if (ServiceUtil.getRetryCount() != 0 && ServiceUtil.getRetryCount() != -1) {
            NetMainActivity.markChannelSelected(ServiceUtil.getRetryCount());
        }
	}

}
