/*
 * Forwards each radio group change to NetMediaTabActivity.switchSubTab, so the checked button's id
 * selects the sub tab.
 */
package com.zaltatro.playerHD.activity;

import android.widget.RadioGroup;

 final class NetMediaTabCheckListener implements RadioGroup.OnCheckedChangeListener {
	final NetMediaTabActivity activity;
	
	 NetMediaTabCheckListener(final NetMediaTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
        NetMediaTabActivity.switchSubTab(activity, checkedId);
	}

}
