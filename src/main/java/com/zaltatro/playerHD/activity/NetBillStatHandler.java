/*
 * For each message on the given looper, builds a CountTriple report whose third field is 4 and
 * whose second field is the message code.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.entity.CountTriple;

final class NetBillStatHandler extends Handler {
	final NetBillListActivity activity;

	public NetBillStatHandler(NetBillListActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		CountTriple report = new CountTriple();
		report.setThird(4);
		report.setSecond(msg.what);
	}
}
