/*
 * Cancel closes the create-playlist screen, writing nothing and sending no broadcast.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

/**
 * 取消按钮单击事件处理器
 */
final class CreatePlaylistCancelListener implements View.OnClickListener {
	final CreatePlaylistActivity activity;

	CreatePlaylistCancelListener(CreatePlaylistActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
}
