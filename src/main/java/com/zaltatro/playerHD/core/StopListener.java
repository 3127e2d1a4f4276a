/*
 * Single no-argument stop callback, passed to the player by FFMpegPlayerAdapter.setStopListener.
 */
package com.zaltatro.playerHD.core;

public interface StopListener
{
    
    public abstract void onStop();
}
