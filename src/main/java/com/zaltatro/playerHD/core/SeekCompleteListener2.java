/*
 * Single no-argument seek-complete callback, implemented by SeekCompleteRelay.
 */
package com.zaltatro.playerHD.core;

public interface SeekCompleteListener2
{
    
    public abstract void onSeekComplete();
}
