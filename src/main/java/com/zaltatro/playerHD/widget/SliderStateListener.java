/*
 * Empty interface; implementing it requires no methods.
 */
package com.zaltatro.playerHD.widget;

public interface SliderStateListener {
}
