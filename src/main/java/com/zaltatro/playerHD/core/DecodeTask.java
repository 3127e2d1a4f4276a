/*
 * Runnable that runs the player's native _decode on the thread that executes it; startThread
 * starts it.
 */
package com.zaltatro.playerHD.core;

final class DecodeTask implements Runnable {
    final FFMpegPlayer player;

    DecodeTask(FFMpegPlayer fFMpegPlayer) {
        this.player = fFMpegPlayer;
    }

    @Override
    public final void run() {
        this.player._decode();
    }
}
