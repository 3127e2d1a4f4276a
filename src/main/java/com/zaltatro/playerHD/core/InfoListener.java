/*
 * Single no-argument callback, which FFMpegPlayerAdapter hands to its player as the progress
 * listener.
 */
package com.zaltatro.playerHD.core;

public interface InfoListener
{
    
    public abstract void onInfo();
}
