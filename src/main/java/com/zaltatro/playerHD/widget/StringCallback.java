/*
 * Callback that receives a single string result.
 */
package com.zaltatro.playerHD.widget;

/**
 * 
 * 字符串回调接口
 *
 */
public interface StringCallback {

	void onResult(String result);
}
