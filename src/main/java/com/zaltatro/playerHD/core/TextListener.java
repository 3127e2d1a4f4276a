/*
 * Callback taking one string, passed to the player by FFMpegPlayerAdapter.setTextListener.
 */
package com.zaltatro.playerHD.core;

public interface TextListener
{
    
    public abstract void onText(String s);
}
