/*
 * Applies one page of bill-list results to the activity's list view, or shows the refresh bar when
 * code -2 reports a failed or empty load.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.utils.ServiceUtil;

import java.util.ArrayList;

final class NetBillListHandler extends Handler {

	final NetBillListActivity activity;

	NetBillListHandler(NetBillListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -2:
			this.activity.showRefreshBar();
			ServiceUtil.doNothing();
			break;
		default:
			// The first page adds the footer before setAdapter, since older ListView versions
			// accept footers only before an adapter is set.
			if (!this.activity.isLoading) {
				this.activity.setLoadingFlag();
				this.activity.getListView().addFooterView(
						this.activity.footerView);
				this.activity.getListView().setAdapter(this.activity.adapter);
			}
			this.activity.adapter.setMode(msg.arg1);
			ArrayList list = (ArrayList) msg.obj;
			this.activity.removeFooterView();
			if (list != null && list.size() > 0) {
				this.activity.adapter.addItems(list);
				// A full page, with size at least pageSize, brings the footer back for more
				// loading; e.g. pageSize 20 with 20 items shows it, while 7 items leaves it off.
				if (list.size() >= this.activity.pageSize) {
					this.activity.getListView().addFooterView(
							this.activity.footerView);
					this.activity.showMoreFooter();
				}
				ServiceUtil.doNothing();
			} else {
				ServiceUtil.doNothing();
			}
			this.activity.updateListHeight(this.activity.adapter);
			this.activity.showListView();
			break;
		}
	}
}
