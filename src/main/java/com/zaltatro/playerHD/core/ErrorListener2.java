/*
 * Error callback taking two int codes and returning whether the error was handled.
 */
package com.zaltatro.playerHD.core;

public interface ErrorListener2
{
    
    public abstract boolean onError(int i, int j);
}
