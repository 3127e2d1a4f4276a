/*
 * Single-method callback, invoked with no arguments when some work finishes.
 */
package com.zaltatro.playerHD.utils;

public interface OnFinishedListener {
	void onFinished();
}
