/*
 * Handles a search result row's play-later button: it reads the row index from the tag, looks up
 * that song, records a click statistic for page 2 and plays the click animation.
 * PlayLaterCallback2 then queues the song captured at tap time.
 */
package com.zaltatro.playerHD.adapter;

import android.view.View;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.skin.SkinActivity;
import com.zaltatro.playerHD.utils.ViewUtils;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;

/** item右侧按钮监听（稍后播放） */
final class PlayLaterClickListener4 implements View.OnClickListener {
	final SearchResultAdapter adapter;

	PlayLaterClickListener4(final SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		int intValue = ((Integer) view.getTag()).intValue();
		KGSong song = (KGSong) adapter.songs.get(intValue);
		ServiceBridge.addRecord(new ClickReport(adapter.activity, StatEvent.CLICK_PLAY_LATER.setPage(2)));
		SkinActivity activity = adapter.activity;
		ViewUtils.playClickAnimation(view, new PlayLaterCallback2(this, song));
	}
}
