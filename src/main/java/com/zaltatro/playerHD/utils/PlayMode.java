/*
 * Lists four playback modes, each pairing a view id from R with a Chinese display label;
 * ServiceUtil.getPlayModeType picks one from the service's settings.
 */
package com.zaltatro.playerHD.utils;

import com.zaltatro.playerHDyy.R;

public enum PlayMode {
	REPEAT_SINGLE(R.id.playmode_repeat_single, "单曲循环"),
	REPEAT_ALL(R.id.playmode_repeat_all, "列表循环"),
	SEQUENCE(R.id.playmode_sequence, "顺序播放"),
	RANDOM(R.id.playmode_repeat_random, "随机播放");
	
	private int resId;
	private String label;
	
	private PlayMode(int resId, String label){
		this.resId = resId;
		this.label = label;
	}

	public final String getLabel() {
		return label;
	}

	public final int getResId() {
		return resId;
	}	
}
