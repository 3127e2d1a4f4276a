/*
 * Handles the edit-mode "add to" button. When the application holds a selection, it logs a
 * multi-add click report, turns the selected list positions into songs through the activity's list
 * adapter and opens the add-songs dialog for the activity's playlist. With nothing selected, it
 * only shows a toast.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;

final class EditModeAddToClickListener implements View.OnClickListener {
	final EditModeListActivity activity;

	EditModeAddToClickListener(EditModeListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// 添加到
		if (!((KugouApplicationHD) activity.getApplication()).isSelectionEmpty()) {
			ServiceBridge.addRecord(new ClickReport(activity,
					StatEvent.CLICK_MULTI_ADD_TO
							.setPage(activity.sourceKey)));
			// The positions index adapter rows, and kgsongs keeps their order: positions {4, 1}
			// give the songs at rows 4 then 1.
			int positions[] = ((KugouApplicationHD) activity.getApplication()).getSelectedPositions();
			KGSong kgsongs[] = new KGSong[positions.length];
			for (int i = 0; i < positions.length; i++) {
				kgsongs[i] = activity.listAdapter.getSong(positions[i]);
			}

			AppUtils.showAddSongsDialog(activity, kgsongs, activity.playlistId);
		} else {
			activity.showToast(R.string.select_audio_first);
		}
	}
}
