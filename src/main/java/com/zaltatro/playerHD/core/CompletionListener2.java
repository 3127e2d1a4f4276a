/*
 * Single no-argument completion callback, implemented by CompletionRelay.
 */
package com.zaltatro.playerHD.core;

public interface CompletionListener2
{

    public abstract void onCompletion();
}
