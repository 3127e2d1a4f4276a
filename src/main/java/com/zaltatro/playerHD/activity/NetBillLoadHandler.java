/*
 * Loads the next page of a bill list on the looper passed in, then reports to the activity's
 * handler. On success it sends the items and the show type; on an empty or failed load it sends
 * code -2.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.account.ConfigRequest;
import com.zaltatro.playerHD.account.ItemListParser;
import com.zaltatro.playerHD.account.ItemListResult;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.ResponseHandler;

import java.util.ArrayList;
import java.util.Hashtable;

final class NetBillLoadHandler extends Handler {

	final NetBillListActivity activity;

	public NetBillLoadHandler(NetBillListActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void handleMessage(Message msg) {
		try {
			NetBillListActivity netbillActivity = activity;
			// offset is advanced before the request and rolled back on any empty result or
			// exception, so a retry asks for the same page; e.g. offset 2 requests page 3, and a
			// failure returns offset to 2.
			netbillActivity.offset = netbillActivity.offset + 1;
			Hashtable params = new Hashtable();
			params.put("cmd", 100);
			params.put("cid", Integer.valueOf(activity.cid));
			params.put("page", Integer.valueOf(activity.offset));
			params.put("pagesize", Integer.valueOf(activity.pageSize));
			ConfigRequest configRequest = new ConfigRequest();
			ResponseHandler responseHandler = new ItemListParser(
					activity.getBaseContext());
			ItemListResult itemListResult = new ItemListResult();
			configRequest.setParams(params);
			// execute runs the request inside this handler call, and onResult then fills
			// itemListResult from the parser.
			RequestManager requestManager = RequestManager.getInstance();
			requestManager.prepare();
			requestManager.execute(configRequest, responseHandler);
			responseHandler.onResult(itemListResult);
			ArrayList items = itemListResult.getItems();
			if (items != null && items.size() > 0) {
				// A fresh Message keeps what at 0, so the receiver handles it in its data branch
				// rather than as code -2.
				Message message = new Message();
				message.obj = items;
				message.arg1 = itemListResult.getShowType();
				this.activity.handler.sendMessage(message);
			} else {
				NetBillListActivity netbillActivity2 = activity;
				netbillActivity2.offset = netbillActivity2.offset - 1;
				this.activity.handler
						.sendEmptyMessage(-2);
			}
		} catch (Exception exception) {
			NetBillListActivity netbillActivity = activity;
			netbillActivity.offset = netbillActivity.offset - 1;
			this.activity.handler.sendEmptyMessage(-2);
		}
	}
}
