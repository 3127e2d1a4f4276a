/*
 * Runs after the play-later button's click animation finishes and queues the one captured song in
 * the playback service through ServiceUtil, using the activity of the owning listener's adapter.
 */
package com.zaltatro.playerHD.adapter;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.skin.SkinActivity;
import com.zaltatro.playerHD.utils.OnFinishedListener;
import com.zaltatro.playerHD.utils.ServiceUtil;

/** 稍后播放的回调 */
final class PlayLaterCallback2 implements OnFinishedListener {
	final PlayLaterClickListener4 owner;
	private final KGSong song;
	PlayLaterCallback2(final PlayLaterClickListener4 owner, final KGSong song) {
		this.owner = owner;
		this.song = song;
	}

	@Override
	public final void onFinished() {
		final SkinActivity activity = owner.adapter.activity;
		final KGSong song = this.song;
		ServiceUtil.enqueueSongs(activity, new KGSong[] { song }, 1);
	}

}
