/*
 * Turns the player's info callback into a broadcast, sent through the service, saying playback
 * resumed after buffering.
 */
package com.zaltatro.playerHD.service;

import com.zaltatro.playerHD.core.InfoListener;

final class BufferingResumeListener implements InfoListener {
    final KugouPlaybackService service;

    BufferingResumeListener(KugouPlaybackService service) {
        this.service = service;
    }

	@Override
	public final void onInfo() {
		KugouPlaybackService.notifyChange(service, "com.kugouhd.android.buffering_resume_play");
		
	}
}
