/*
 * Adds onSelected, which takes an int, to SliderStateListener's methods.
 */
package com.zaltatro.playerHD.widget;

public abstract interface SelectableCallback extends SliderStateListener
{
  public abstract void onSelected(int paramInt);
}
