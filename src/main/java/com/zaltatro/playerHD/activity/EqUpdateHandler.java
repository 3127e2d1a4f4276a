/*
 * Bound to the creating thread's looper. Message what 1 refits the preset list through
 * adjustListHeight with 42, and what 2 sets the float[] in obj as the curve and requests a redraw.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

final class EqUpdateHandler extends Handler {
	final EqSpinnerActivity activity;

	EqUpdateHandler(EqSpinnerActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 1: // '\001'
			activity.adjustListHeight(activity.presetList,
					activity.presetAdapter,
					42);
			break;
		case 2: // '\002'
			float levels[] = (float[]) message.obj;
			activity.curveView.setCurve(levels);
			activity.curveView.postInvalidate();
			break;
		}
	}
}
