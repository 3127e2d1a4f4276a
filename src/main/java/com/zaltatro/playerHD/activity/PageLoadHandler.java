/*
 * Runs page fetches on the looper passed in and posts the results to the page's mHandler. Message
 * 0 fetches the next page, and on the first page also the banners. Message 4 only repeats the
 * banner request and drops its result.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.utils.AppLog;

import java.util.ArrayList;

final class PageLoadHandler extends Handler {
	public PageLoadHandler(RecommendTabPage recommendtabpage, Looper looper) {
		super(looper);
		activity = recommendtabpage;
	}

	final RecommendTabPage activity;

	public final void handleMessage(Message message) {
		ArrayList arraylist = null;
		switch (message.what) {
		default:
			break;

		case 4:
			RecommendTabPage.loadBannerList();
			break;

		case 0:
			// page is raised before fetching, so the first message loads page 1. A thrown error
			// lowers it again, so a retry asks for the same page.
			activity.page = activity.page + 1;
			AppLog.debugWithTag("111", "mPage=" + activity.page);
			try {
				arraylist = activity.fetchPage();
				if (activity.page == 1)
					activity.bannerResult = RecommendTabPage.loadBannerList();
			} catch (Exception exception) {
				activity.page = activity.page - 1;
				activity.mHandler.sendEmptyMessage(1);

				RecommendTabPage.reportStat(0);
				break;
			}
			if (arraylist != null) {
				RecommendTabPage.reportStat(1);

				if (activity.bannerResult != null)
					activity.banners = activity.bannerResult.getItems();
				// A new Message has what 0, so PageMessageHandler treats it in its default branch
				// as a list of rows.
				Message message1 = new Message();
				message1.obj = arraylist;
				activity.mHandler.sendMessage(message1);

			} else {
				activity.mHandler.sendEmptyMessage(1);
				RecommendTabPage.reportStat(0);
			}
			break;
		}
	}
}
