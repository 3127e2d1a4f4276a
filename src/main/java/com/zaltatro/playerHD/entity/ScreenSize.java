/*
 * Ordinals run 0 to 2 from HSCREEN to LSCREEN.
 */
package com.zaltatro.playerHD.entity;

public enum ScreenSize {//高中低三级分辨率
	HSCREEN, MSCREEN, LSCREEN;
}
