/*
 * Calls PinyinUtil.toPinyinPair on a fixed sample string and discards the result, so only the
 * call's effect on PinyinUtil matters.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.utils.PinyinUtil;

final class ScanTypeInitPinyinRunnable implements Runnable {
	private ScanTypeActivity activity;

	ScanTypeInitPinyinRunnable(ScanTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PinyinUtil.toPinyinPair("初始拼音");
	}
}
