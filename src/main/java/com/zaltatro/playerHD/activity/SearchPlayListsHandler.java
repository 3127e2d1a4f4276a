/*
 * Handler bound to the constructing thread's looper. Message 2 resizes the search list to its
 * adapter; all other what values are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

final class SearchPlayListsHandler extends Handler {

	private SearchPlayListsActivity activity;

	SearchPlayListsHandler(SearchPlayListsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.updateListHeight(activity.adapter);
			break;
		}
	}
}
