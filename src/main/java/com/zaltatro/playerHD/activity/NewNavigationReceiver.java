/*
 * Keeps NewNavigationActivity's title texts and navigation badge in step with app broadcasts for
 * played song count, bytes received, logout, screen changes and download list changes, each
 * matched by action name; unmatched actions are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHDyy.R;

final class NewNavigationReceiver extends BroadcastReceiver {
	final NewNavigationActivity activity;

	NewNavigationReceiver(final NewNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String act = intent.getAction();
        if ("com.kugouhd.android.update_user_image_action".equals(act)) {
            // user image changes need no handling here
        } else if ("com.zaltatro.android.update_play_songs_count_action".equals(act)) {
            // A missing count gives -1, which keeps the previous firstVisible value, but the title
            // is redrawn either way.
            int total = intent.getIntExtra("count", -1);
            if (total != -1) {
            	activity.firstVisible = total;
            }

            activity.titleLeft.setText(activity.getString(R.string.songs_count, new Object[]{Integer.valueOf(activity.firstVisible)}));
        } else if ("com.kugouhd.android.net_byteslen_changed_action".equals(act)) {
        	// The byte total is stored in lastVisible and formatted with StringUtil.formatSize for
        	// the right-hand title.
        	activity.lastVisible = (int)intent.getLongExtra("receivedLen", 0);
            activity.titleRight.setText(activity.getString(
            		R.string.bytes_count, 
            		new Object[]{StringUtil.formatSize(activity.lastVisible)}));
        } else if ("com.kugouhd.android.user_logout".equals(act)) {
            NewNavigationActivity.clearUserSession(activity);
        } else if ("com.zaltatro.android.action.screen_changed".equals(act)) {
        	// Screen indexes 0 to 4 select the same navigation item and 5 to 11 map back onto 0 to
        	// 6 by subtracting 5, so 7 selects item 2; -1 and anything outside 0 to 11 is ignored.
        	int index = intent.getIntExtra("screenIndex", -1);
            if (index >= 0 && index < 5) {
            	activity.selectItem(index);
            } else if (index >= 5 && index < 12) {
            	activity.selectItem(index - 5);
            }
        } else if ("com.kugouhd.android.add_to_download_manager".equals(act) || "com.kugouhd.android.remove_from_download_manager".equals(act)
                || "com.kugouhd.android.action.download_complete".equals(act)) {
            // Each of the three download actions recounts temporary songs from the database
            // instead of adjusting the badge by one.
            int dlCount = KGDBOperation.countTemporarySongs(activity.getBaseContext());
            activity.navAdapter.setBadgeCount(dlCount);
            activity.navAdapter.notifyDataSetChanged();
        }
	}

}
