/*
 * Click listener for NetMainActivity views, checked against the application's online mode on every
 * click; when online, the view's tag must be a SongDetail or the cast throws ClassCastException.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.SongDetail;
import com.zaltatro.playerHDyy.R;

/**
 * Shows the offline tip when KugouApplicationHD.isOnlineMode() returns false.
 */
final class NetMainItemClickListener implements View.OnClickListener {
	final NetMainActivity activity;

	NetMainItemClickListener(NetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!KugouApplicationHD.isOnlineMode()) {
			this.activity.showToast(R.string.offline_tips);
		} else {
			view.getId();
			((SongDetail) view.getTag()).getBitrate();
		}
	}

}
