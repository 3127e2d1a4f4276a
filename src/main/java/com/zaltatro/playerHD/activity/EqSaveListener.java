package com.zaltatro.playerHD.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaltatro.playerHD.utils.AppPreferences;

final class EqSaveListener implements View.OnClickListener {
	final EQActivity activity;
	EqSaveListener(EQActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The result is set before finish so the caller receives RESULT_OK. The band values are
		// saved first.
		activity.setResult(Activity.RESULT_OK, new Intent());
		EQActivity.saveCustomBands(activity,EQActivity.bandValues);
		// The selection is kept too, so a moved slider (自定义) is what the player uses next time.
		AppPreferences.getInstance(activity).putInt3("eq_select",EQActivity.selectedPreset);
		activity.finish();
	}
}
