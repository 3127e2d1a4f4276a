package com.zaltatro.playerHD.service;

import android.os.Handler;
import android.os.Message;

/**
 * Stops the service once it is not playing, not kept alive, not bound and has no pending track end.
 * 
 */
final class IdleStopHandler extends Handler {
    final KugouPlaybackService service;

    IdleStopHandler(KugouPlaybackService service) {
        super();
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Each condition keeps the service alive, including a pending uiHandler message 1 (track
        // end). State is persisted first; stopSelf(startId) stops only if no newer start request
        // arrived.
        if (!service.isPlaying() && !service.keepAlive && !service.isBound
                && !service.uiHandler.hasMessages(1)) {
            KugouPlaybackService.saveFullQueue(service);
            service.stopSelf(service.startId);
        }
    }
}
