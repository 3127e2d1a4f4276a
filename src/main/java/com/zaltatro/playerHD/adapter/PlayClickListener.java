package com.zaltatro.playerHD.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.activity.SearchPlayListsActivity;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.ViewUtils;
import com.zaltatro.playerHDyy.R;

/**
 * 歌曲条目图标的点击事件监听器
 */
final class PlayClickListener implements OnClickListener {
	final AudioListAdapter adapter;

	PlayClickListener(final AudioListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View v) {
		// The tag is the song index set in getView, not a list position.
		final Integer songIndex = (Integer) v.getTag(R.id.audio_list_adapter_position);
		final KGSong song = (KGSong) this.adapter.songs.get(songIndex);
		// Inside SearchPlayListsActivity a tap closes the screen. Elsewhere it reports a
		// statistics click event first, then plays the song once the click animation ends.
		if (this.adapter.activity instanceof SearchPlayListsActivity) {
			ServiceUtil.doNothing();
			this.adapter.activity.finish();
		} else {
			ServiceBridge.addRecord(new ClickReport(this.adapter.activity, StatEvent.CLICK_PLAY_LATER.setPage(0)));
			ViewUtils.playClickAnimation(v, new PlayCallback(this, song));
		}
	}
}
