/*
 * Tells a playlist adapter whether it shows local or cloud playlists.
 */
package com.zaltatro.playerHD.adapter;

public enum ListType {
	
	/**
	 * 本地播放列表类型
	 */
	TYPE_LOCAL, 
	/**
	 * 云播放列表类型
	 */
	TYPE_CLOUD;
	
}
