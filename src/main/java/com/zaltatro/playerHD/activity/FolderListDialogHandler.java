package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class FolderListDialogHandler extends Handler {
	final FolderListActivity activity;

	FolderListDialogHandler(FolderListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any message closes dialog 2 and refreshes the list, with the sorted items it carries.
	 */
	public void handleMessage(Message message) {
		activity.removeDialog(2);
		activity.folderAdapter.setItems((ArrayList) message.obj);
		activity.updateListHeight(activity.folderAdapter);
	}
}
