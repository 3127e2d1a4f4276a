/*
 * Carries out the edit screen's reactions to queued codes, such as those EditModeReceiver posts.
 * Code 0 only resizes the list, and code 1 removes the selected songs from the adapter and clears
 * the app-wide selection. Code 2 refreshes the counts without removing anything, and code 3 just
 * dispatches the stored back key event. Codes 1 and 2 also remove waiting dialog 2 before the back
 * event.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

final class EditModeHandler extends Handler {
	final EditModeListActivity activity;
	EditModeHandler(EditModeListActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			activity.updateListHeight(activity.listAdapter);
			break;

		case 1:
			// With no selection or no adapter, code 1 returns here, before any UI change and
			// before super.handleMessage.
			if (activity.selectedIds == null || activity.listAdapter == null) {
				return;
			}
			for (long audioId : activity.selectedIds) {
				activity.listAdapter.removeSong(audioId);
			}
			((KugouApplicationHD)(activity.getApplication())).clearSelection();
			activity.removeDialog(2);
			// The count text takes the list size and the app-wide selected count, and the title
			// gets the size in brackets, for example "title(12)".
			activity.countText.setText(activity.getString(R.string.edit_mode_title_count,  activity.listAdapter.getCount(),((KugouApplicationHD)(activity.getApplication())).getSelectedCount()));
			activity.setTitleText(activity.title + "(" + activity.listAdapter.getCount() + ")");
			activity.selectAllCheckBox.setChecked(false);
			activity.updateListHeight(activity.listAdapter);
			// The back key event goes last, after the list and its labels are up to date.
			activity.dispatchKeyEvent(activity.backKeyEvent2);
			break;
		case 2:
			// Same refresh as code 1 but without removing any songs or clearing the selection; the
			// title is left as it is.
			activity.countText.setText(activity.getString(R.string.edit_mode_title_count,  activity.listAdapter.getCount(),((KugouApplicationHD)(activity.getApplication())).getSelectedCount()));
			activity.selectAllCheckBox.setChecked(false);
			activity.updateListHeight(activity.listAdapter);
			activity.removeDialog(2);
			activity.dispatchKeyEvent(activity.backKeyEvent2);
			break;
		case 3:
			activity.dispatchKeyEvent(activity.backKeyEvent2);
			break;
		}
		// Runs after the switch for every code except code 1 when it returned early.
		super.handleMessage(msg);
	}
}
