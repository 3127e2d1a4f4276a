/*
 * Single-method callback, onDismissed, which takes no arguments.
 */
package com.zaltatro.playerHD.widget;

public abstract interface DismissCallback
{
  public abstract void onDismissed();
}
