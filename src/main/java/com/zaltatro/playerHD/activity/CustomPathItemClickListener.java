/*
 * Opens the folder at the tapped row by passing its path from subfolderPaths to navigateToPath.
 * When the SD card is not mounted, it only shows a toast.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

/**
 * 列表项点击事件监听器类，用于显示子节点
 */
final class CustomPathItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final CustomDownloadedPathActivity activity;

	CustomPathItemClickListener(
			CustomDownloadedPathActivity customDownloadedPathActivity) {
		activity = customDownloadedPathActivity;
	}

	public final void onItemClick(AdapterView<?> parent, View arg1, int position,
			long id) {
		// A null list and rows past its end are ignored, so extra rows never index out of range.
		if (activity.subfolderPaths != null // 子节点为空或为0不处理
				&& position < activity.subfolderPaths.size()) {
			if (!AppUtils.isSdCardMounted()) {
				activity.showToast(R.string.no_sdcard);
			} else {
				String subFolder = activity.subfolderPaths.get(position); // 获取点击位置文件或文件夹的路径
				activity.navigateToPath(subFolder);
			}
		}
	}
}
