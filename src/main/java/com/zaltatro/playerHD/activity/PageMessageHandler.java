/*
 * Applies load results to the page's views on the looper this handler was created on. Message 2
 * advances the banner gallery and reschedules itself every ten seconds, and message 1 shows the
 * refresh bar. Any other message carries the row list from PageLoadHandler: the rows are appended,
 * the banner header and footer are set up, and the loading, refresh and list views are switched.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.zaltatro.playerHD.adapter.RecommendAdapter2;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

final class PageMessageHandler extends Handler {
	final RecommendTabPage activity;

	PageMessageHandler(RecommendTabPage recommendtabpage) {
		super();
		activity = recommendtabpage;
	}

	public final void handleMessage(Message message) {
		ArrayList arraylist = null;
		switch (message.what) {
		case 2:
			if (activity.loadingForward)
				activity.refreshCount = activity.refreshCount + 1;
			else
				activity.refreshCount = activity.refreshCount - 1;
			// The index wraps by the banner count: with 3 banners, refreshCount 4 selects banner
			// 1. This message is only queued after bannerAdapter is built.
			activity.bannerGallery.setSelection(activity.refreshCount % activity.bannerAdapter.getCount());
			activity.mHandler.removeMessages(2);
			activity.mHandler.sendEmptyMessageDelayed(2, 10000L);
			break;

		case 1:
			activity.loadingBar.setVisibility(View.INVISIBLE);
			activity.refreshBar.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.INVISIBLE);
			break;
		default:

			arraylist = (ArrayList) message.obj;
			// The footer is always taken off first and added back only for a full page, so a
			// shorter page ends further loading from ListScrollListener. The exception thrown when
			// no footer is attached is ignored.
			try {
				activity.listView.removeFooterView(activity.footerView);
			} catch (Exception exception) {

			}
			if (arraylist != null && arraylist.size() > 0) {
				AppLog.debugWithTag("111", "NetBill=" + arraylist.size());
				activity.adapter.addItems(arraylist);
				if (activity.page == 1) {

					// The banner header is built once, on the first page, and only when banners
					// arrived. It also starts the rotation and queues message 4 on pageHandler.
					if (activity.banners != null && activity.banners.size() > 0 && activity.bannerAdapter == null) {

						activity.bannerAdapter = new RecommendAdapter2(RecommendTabPage.activity, activity.banners, activity.bannerClickListener);
						activity.bannerGallery = new Gallery(RecommendTabPage.activity);
						activity.bannerGallery.setAdapter(activity.bannerAdapter);
						activity.listView.addHeaderView(activity.bannerGallery);
						activity.mHandler.removeMessages(2);
						activity.mHandler.sendEmptyMessageDelayed(2, 10000L);
						activity.pageHandler.removeMessages(4);
						activity.pageHandler.sendEmptyMessage(4);
					}
					// A page of at least pageSize rows (8 by default) may have more after it, so
					// the footer is shown; 5 rows would leave it off.
					if (arraylist.size() >= activity.pageSize) {
						activity.listView.addFooterView(activity.footerView);
						((TextView) activity.findView(R.id.progress_info)).setText(R.string.more);
						activity.footerView.findViewById(android.R.attr.theme).setVisibility(View.GONE);
					}

					// Header and footer are added before setAdapter, which older ListView versions
					// need.
					activity.listView.setAdapter(activity.adapter);
				} else { //加载更多
					if (arraylist.size() >= activity.pageSize) {
						activity.listView.addFooterView(activity.footerView);
						((TextView) activity.findView(R.id.progress_info)).setText(R.string.more);
						activity.footerView.findViewById(android.R.attr.theme).setVisibility(View.GONE);
					}
					activity.adapter.notifyDataSetChanged();
				}
				activity.loadingBar.setVisibility(View.INVISIBLE);
				activity.refreshBar.setVisibility(View.INVISIBLE);
				activity.listView.setVisibility(View.VISIBLE);
			} else if (arraylist != null && arraylist.size() == 0) {
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.loadingBar.setVisibility(View.INVISIBLE);
				activity.refreshBar.setVisibility(View.VISIBLE);
				activity.listView.setVisibility(View.INVISIBLE);
				// A null list counts as a failure, so page is lowered and a retry fetches that
				// page again.
				activity.page--;
			}
			break;

		}
	}
}
