/*
 * Acts on the navigation title menu: item 1 opens UserLogoutActivity and item 2 logs the user out
 * locally. Other ids do nothing.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.MenuItem;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHD.widget.TitleMenuItemListener;
import com.zaltatro.playerHDyy.R;

final class NewNavigationMenuListener implements TitleMenuItemListener {
	final NewNavigationActivity activity;
	
	NewNavigationMenuListener(final NewNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(MenuItem menuItem) {
	        switch (menuItem.getItemId()) {
	        case 1: 
	        	Intent logoutIntent = new Intent(activity, UserLogoutActivity.class);
	            logoutIntent.putExtra("start_activity_mode", 0);
	            activity.startActivity(logoutIntent);
	            break;
	            // While LoveListSync.busy is set, the session is kept and only a toast is shown.
	            case 2: if (LoveListSync.busy) {
	            	activity.showToast(R.string.cloud_music_updating);
	            } else {
	            	NewNavigationActivity.clearUserSession(activity);
	                // After the local clear, the logout broadcast reaches other receivers;
	                // NewNavigationReceiver answers this action by calling clearUserSession as
	                // well.
	                activity.sendBroadcast(new Intent("com.kugouhd.android.user_logout"));
	                KugouApplicationHD.userLoggedIn = false;
	            }
	            break;
	            default:
	            break;
	        }

	}

}
