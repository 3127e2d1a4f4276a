/*
 * Stores the tapped mode, read from the radio button's tag that OffLineSettingAdapter sets to the
 * row position, in selectedMode and queues message 1 to redraw; a pending 1 is removed first, so
 * taps collapse into one refresh. Views that are not RadioButtons are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.RadioButton;

final class OffLineSettingClickListener implements View.OnClickListener {
	final OffLineSettingDialogActivity activity;
	
	 OffLineSettingClickListener(final OffLineSettingDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View radioButton) {
        if(radioButton instanceof RadioButton){
            int tag = (Integer) ((RadioButton)radioButton).getTag();
            activity.selectedMode = tag;
            activity.uiHandler.removeMessages(1);
            activity.uiHandler.sendEmptyMessage(1);
        }
	}

}
