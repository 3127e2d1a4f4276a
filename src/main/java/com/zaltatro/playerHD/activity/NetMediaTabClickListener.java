/*
 * Click counterpart of the tab check listener: the clicked view's id goes to switchSubTab, so the
 * id of each view this is attached to picks the sub tab.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

 final class NetMediaTabClickListener implements View.OnClickListener {
	final NetMediaTabActivity activity;
	
	 NetMediaTabClickListener(final NetMediaTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		 NetMediaTabActivity.switchSubTab(this.activity, 
				 view.getId());
	}

}
