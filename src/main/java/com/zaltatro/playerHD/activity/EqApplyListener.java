/*
 * Reloads the settings, applies the preset held in the static selectedPreset, then passes the
 * activity's current bands to ServiceUtil.setEqualizerBands, in that order.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.utils.ServiceUtil;

final class EqApplyListener implements View.OnClickListener {
	final EQActivity activity;
	EqApplyListener(EQActivity activity){
		this.activity=activity;
	}
	

	@Override
	public final void onClick(View v) {
		activity.loadSettings();
		activity.applyPreset(EQActivity.selectedPreset);
		ServiceUtil.setEqualizerBands(EQActivity.currentBands(activity));
	}	
}
