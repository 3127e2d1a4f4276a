/*
 * Seek-complete callback type stored by MediaPlayerBase; it declares no methods.
 */
package com.zaltatro.playerHD.core;

public interface SeekCompleteListener {
}
