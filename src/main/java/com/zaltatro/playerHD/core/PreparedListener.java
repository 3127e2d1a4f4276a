/*
 * Callback with no arguments, fired when the player is prepared; PreparedDispatcher calls it.
 */
package com.zaltatro.playerHD.core;

public interface PreparedListener {
    void onPrepared();
}
