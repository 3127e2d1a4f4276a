/*
 * Handles the edit-mode delete button. With a selection, it logs a multi-delete click report and
 * builds an intent with the title, the playlist id and an edit flag. It saves the selected ids on
 * the activity and wraps each id in a new KGSong that holds only that id. It then opens the delete
 * dialog with a mode chosen from fromType; with no selection it shows a toast.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;

final class EditModeDeleteClickListener implements View.OnClickListener {
	final EditModeListActivity activity;

	EditModeDeleteClickListener(EditModeListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// 删除
		if (!((KugouApplicationHD) activity.getApplication()).isSelectionEmpty()) {
			ServiceBridge.addRecord(new ClickReport(activity,
					StatEvent.CLICK_MULTI_DELETE
							.setPage(activity.sourceKey)));
			Intent intent = new Intent();
			intent.putExtra("mTitle", activity.title);
			intent.putExtra("playlist", activity.playlistId);
			intent.putExtra("isedit", true);
			// getSelectedIds() is read for the length, for the saved copy and for each element, so
			// it must return the same ids on every call.
			int i = ((KugouApplicationHD) activity.getApplication()).getSelectedIds().length;
			activity.selectedIds = ((KugouApplicationHD) activity.getApplication())
					.getSelectedIds();
			KGSong kgsongs[] = new KGSong[i];
			for (int j = 0; j < i; j++) {
				kgsongs[j] = new KGSong();
				kgsongs[j].setId(((KugouApplicationHD) activity.getApplication())
						.getSelectedIds()[j]);
			}

			// fromType maps to the dialog mode this way: 0 or 2 gives 1, 3 gives 2, 1 gives 3, 5
			// gives 7, 7 gives 10 and 6 gives 9. Any other value, such as 4, opens no dialog.
			if (activity.fromType == 0 || activity.fromType == 2) {
				AppUtils.showDeleteSongsDialog(activity, kgsongs, 1, intent);
			} else if (activity.fromType == 3) {
				AppUtils.showDeleteSongsDialog(activity, kgsongs, 2, intent);
			} else if (activity.fromType == 1) {
				AppUtils.showDeleteSongsDialog(activity, kgsongs, 3, intent);
			} else if (activity.fromType == 5) {
				AppUtils.showDeleteSongsDialog(activity, kgsongs, 7, intent);
			} else if (activity.fromType == 7) {
				AppUtils.showDeleteSongsDialog(activity, kgsongs, 10, intent);
			} else if (activity.fromType == 6) {
				AppUtils.showDeleteSongsDialog(activity, kgsongs, 9, intent);
			}
		} else {
			activity.showToast(R.string.select_audio_to_remove);
		}
	}
}
