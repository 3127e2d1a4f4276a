package com.zaltatro.playerHD.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
		activity.finish();
	}
}
