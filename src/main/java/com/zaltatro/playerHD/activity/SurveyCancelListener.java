/*
 * Closes the survey: it commits whatever was chosen, records that the user has voted, and finishes
 * the activity.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.utils.AppUtils;

final class SurveyCancelListener implements View.OnClickListener {
	final DialogUserSurveyActivity activity;
	SurveyCancelListener(DialogUserSurveyActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onClick(View v) {
		DialogUserSurveyActivity.commitSurvey(activity);
		
		AppUtils.setVotedUserSurvey(activity, true);
		activity.finish();
	}
}
