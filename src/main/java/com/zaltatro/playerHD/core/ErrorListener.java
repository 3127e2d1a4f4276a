/*
 * Error callback type that receives MediaPlayer's what and extra codes and returns whether the
 * error was handled.
 */
package com.zaltatro.playerHD.core;

public interface ErrorListener {
    boolean onError(int what, int extra);
}
