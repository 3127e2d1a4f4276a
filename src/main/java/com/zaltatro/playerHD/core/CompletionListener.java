/*
 * Callback type with no arguments, fired when playback reaches its end; CompletionDispatcher calls
 * it.
 */
package com.zaltatro.playerHD.core;

public interface CompletionListener {
    void onCompletion();
}
