/*
 * Creates the typed folder inside the activity's current path on confirm and navigates into it.
 * Any mkdir failure, such as an existing folder, shows the same already-exists toast; cancel does
 * nothing.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;

import com.zaltatro.playerHD.widget.DialogCallback;
import com.zaltatro.playerHDyy.R;

import java.io.File;

/**
 * 添加文件夹对话框
 */
final class AddFolderDialogCallback implements DialogCallback {
	final CustomDownloadedPathActivity activity;

	AddFolderDialogCallback(
			CustomDownloadedPathActivity customDownloadedPathActivity) {
		activity = customDownloadedPathActivity;
	}

	/* 对话框取消按钮 */
	@Override
	public final void onCancel() {
	}

	/* 对话框确认按钮 */
	@Override
	public final void onOk(Bundle args) {
		// A slash is inserted only when isSelectableFolder holds for currentPath; otherwise the
		// name is appended to currentPath as is.
		String currentPath = CustomDownloadedPathActivity.isSelectableFolder(activity.currentPath) ? activity.currentPath + "/"
				+ activity.folderNameEdit.getText().toString()
				: activity.currentPath + activity.folderNameEdit.getText().toString();
		File file = new File(currentPath);
		if (file.mkdir())
			activity.navigateToPath(currentPath);
		else
			activity.showToast(R.string.st_custom_folder_already_exists);
	}
}
