/*
 * Shows the cloud-sync icons on both the old and the new selected views when item 1 is selected,
 * and hides them for any other item.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.widget.ItemMoveListener;
import com.zaltatro.playerHDyy.R;

/**
 * 更新云收藏图标
 */
final class CloudSyncVisibilityListener implements ItemMoveListener {
	final DialogAddToActivity activity;

	CloudSyncVisibilityListener(DialogAddToActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemMoved(View oldSelectedView, View currentSelectView, int aSelectItem) {
		// 更新云收藏图标的显示
		View cloudSync1 = oldSelectedView.findViewById(R.id.cloud_sync);
		View cloudSync2 = currentSelectView.findViewById(R.id.cloud_sync);
		// Either view may lack a cloud_sync child; then neither icon is changed.
		if (cloudSync1 != null && cloudSync2 != null) {
			// Only index 1 shows the icons; 0 or any other index hides both.
			if (aSelectItem == 1) {
				cloudSync1.setVisibility(View.VISIBLE);
				cloudSync2.setVisibility(View.VISIBLE);
			} else {
				cloudSync1.setVisibility(View.GONE);
				cloudSync2.setVisibility(View.GONE);
			}
		}
	}
}
