package com.zaltatro.playerHD.widget;

/**
 * 颜色改变监听
 */

public interface LyricColorListener {
	
}
