/*
 * Handler for LyricTextSizeActivity. On message 1 it tells the size list adapter that its data
 * changed so the rows redraw; other codes are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

final class LyricTextSizeHandler extends Handler {
	final LyricTextSizeActivity activity;

	LyricTextSizeHandler(LyricTextSizeActivity lyrictextsizeactivity) {
		activity = lyrictextsizeactivity;
	}

	// 对message里所发的UI响应消息做不同的处理
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1:
			activity.sizeAdapter.notifyDataSetChanged();
			break;
		}
	}
}
