/*
 * Single no-argument callback, implemented by BufferingRelay for buffering updates.
 */
package com.zaltatro.playerHD.core;

public interface BufferingUpdateListener
{
    
    public abstract void onBufferingUpdate();
}
