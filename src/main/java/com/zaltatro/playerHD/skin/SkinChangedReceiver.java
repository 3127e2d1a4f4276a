/*
 * Forwards the skin-changed broadcast to its SkinController, passing the change_type extra (0 when
 * missing) so the controller refreshes tracked views and then notifies its host.
 */
package com.zaltatro.playerHD.skin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SkinChangedReceiver extends BroadcastReceiver {

	private SkinController skinController;

	public SkinChangedReceiver(SkinController skinController) {
		this.skinController = skinController;
	}

	public void onReceive(Context context, Intent intent) {
		if ("com.kugouhd.android.skin_changed".equals(intent.getAction())) {
			int i = intent.getIntExtra("change_type", 0);
			this.skinController.dispatchSkinChanged(i);
		}
	}
}
