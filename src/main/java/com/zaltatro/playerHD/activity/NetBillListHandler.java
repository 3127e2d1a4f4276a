package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Fills the bill list from pages of results. Code -2 resets the list; any other code carries a
 * page in obj and a show type in arg1.
 */
final class NetBillListHandler extends Handler {

	final NetBillListActivity activity;

	NetBillListHandler(NetBillListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -2:
			NetBillListActivity.resetList(activity);
			NetBillListActivity.refreshStats();
			break;
		default:
			// The footer is added before setAdapter, because older ListView versions ignore
			// footers added after the adapter is set.
			if (!this.activity.loaded) {
				NetBillListActivity.setupList(activity);
				this.activity.getListView().addFooterView(
						this.activity.footerView);
				this.activity.getListView().setAdapter(this.activity.adapter);
			}
			this.activity.adapter.setMode(msg.arg1);
			ArrayList list = (ArrayList) msg.obj;
			NetBillListActivity.stopLoading(activity);
			// A null or empty page only refreshes the stats.
			if (list != null && list.size() > 0) {
				this.activity.adapter.addItems(list);
				// A full page means more may follow. With pageSize 20, a page of 20 adds the
				// footer and enables load-more; a page of 12 is treated as the last.
				if (list.size() >= this.activity.pageSize) {
					this.activity.getListView().addFooterView(
							this.activity.footerView);
					NetBillListActivity.enableLoadMore(activity);
				}
				NetBillListActivity.refreshStats();
			} else {
				NetBillListActivity.refreshStats();
			}
			this.activity.updateListHeight(this.activity.adapter);
			NetBillListActivity.onLoadFinished(activity);
			break;
		}
	}
}
