/*
 * Handles taps on the list's image buttons. The button tagged 1 opens the create-cloud-playlist
 * screen, or shows an updating toast while a cloud sync is busy.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.ImageButton;

import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHDyy.R;

/**
 * 列表单击事件处理器
 */
final class DialogAddToClickListener implements
		android.view.View.OnClickListener {
	final DialogAddToActivity activity;

	DialogAddToClickListener(DialogAddToActivity activity2) {
		activity = activity2;
	}

	public final void onClick(View view) {
		if (view instanceof ImageButton) {
			ImageButton imageButton = (ImageButton) view;
			int position = (Integer) imageButton.getTag();
			// Only tag 1 acts; any other tag does nothing.
			if (position != 0 && position == 1) {
				if (LoveListSync.busy) {
					activity.showToast(R.string.cloud_music_updating);
				} else {
					activity.openCreateCloudPlaylist();
				}
			}
		}
	}
}
