/*
 * Shows any text the player reports as a toast through the service.
 */
package com.zaltatro.playerHD.service;

import com.zaltatro.playerHD.core.TextListener;

final class PlayerEventListener implements TextListener {
    final KugouPlaybackService service;

    PlayerEventListener(KugouPlaybackService service) {
        this.service = service;
    }

    @Override
    public final void onText(String text) {
        KugouPlaybackService.showToast(service, text);
    }
}
