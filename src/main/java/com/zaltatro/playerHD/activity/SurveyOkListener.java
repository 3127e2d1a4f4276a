/*
 * Commits the survey only when one of the two options is checked. Otherwise a toast asks for a
 * choice and the dialog stays open.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class SurveyOkListener implements View.OnClickListener {
	final DialogUserSurveyActivity activity;
	SurveyOkListener(DialogUserSurveyActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		if(activity.betterRadio.isChecked()||activity.worseRadio.isChecked()){
			DialogUserSurveyActivity.commitSurvey(activity);
		}else{
			activity.showToast("您还没有选择选项");
		}
	}
		
}
