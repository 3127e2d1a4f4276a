/*
 * Handles the edit-mode download button. The click report is logged before the selection is
 * checked, so it is recorded even when nothing is selected. With a selection, the selected
 * positions are turned into songs through the list adapter and passed to downloadSongs with
 * StoragePaths' default cache directory; otherwise a toast asks for a selection.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;

final class EditModeDownloadClickListener implements View.OnClickListener {
	final EditModeListActivity activity;

	EditModeDownloadClickListener(EditModeListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// 下载多首歌曲
		ServiceBridge.addRecord(new ClickReport(activity,
				StatEvent.CLICK_MULTI_DOWNLOAD.setPage(activity.sourceKey)));
		if (!((KugouApplicationHD) activity.getApplicationContext())
				.isSelectionEmpty()) {
			int positions[] = ((KugouApplicationHD) activity.getApplication())
					.getSelectedPositions();
			KGSong kgsongs[] = new KGSong[positions.length];
			for (int i = 0; i < positions.length; i++) {
				kgsongs[i] = activity.listAdapter.getSong(positions[i]);
			}

			String downloadDir = StoragePaths.defaultCacheDir;
			activity.downloadSongs(kgsongs, downloadDir);
		} else {
			activity.showToast(R.string.select_audio_to_down);
		}
	}
}
