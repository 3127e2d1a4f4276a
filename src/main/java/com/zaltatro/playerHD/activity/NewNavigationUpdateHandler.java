/*
 * Runs on the looper of the thread that creates it. Code 4 refreshes the navigation grid, and code
 * 5 sizes the grid to four rows that fit between the logo and the playing bar, then attaches
 * navAdapter.
 */
package com.zaltatro.playerHD.activity;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHDyy.R;

final class NewNavigationUpdateHandler extends Handler {
	final NewNavigationActivity activity;
	
	 NewNavigationUpdateHandler(final NewNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
        switch (message.what) {
            case 4: 
            	activity.navAdapter.notifyDataSetChanged(); break;
            case 5: 
                int logoHeight = activity.getResources().getDimensionPixelSize(R.dimen.navigation_logo_height);
                int albumSize = activity.getResources().getDimensionPixelSize(R.dimen.playing_bar_album_size);
                Rect displayFrame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrame);
                AppLog.info("displayTop:" + displayFrame.top + "displayBottom:" + displayFrame.bottom);
                int itemHeight = activity.getResources().getDimensionPixelSize(R.dimen.navigation_item_height);
                int availableHeight = (displayFrame.bottom - displayFrame.top) - NewNavigationActivity.getStatusBarHeight(activity);
                // shrink the items so that four rows fit between logo and playing bar
                if ((availableHeight - logoHeight) - albumSize < itemHeight *4) {
                    // Example: a frame 800 high, a status bar of 40, a logo of 100 and an album of
                    // 60 leave 600; with 160-pixel items, 640 exceeds 600, so items become 150 and
                    // the grid 600. Integer division can leave a few pixels unused.
                    itemHeight = (availableHeight - logoHeight - albumSize)/4;
                }
                ViewGroup.LayoutParams params = activity.gridView.getLayoutParams();
                params.height = itemHeight *4;
                activity.gridView.setLayoutParams(params);
                activity.navAdapter.setItemHeight(itemHeight);
                // The adapter is attached only after setItemHeight, so rows are created at the
                // computed height.
                activity.gridView.setAdapter(activity.navAdapter);
                break;
            default:
                break;
            }
        }
}
