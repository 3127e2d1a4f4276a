/*
 * Maps the checked radio to selectedOption: 1 for the better option and 2 for the worse one. Any
 * other id keeps the previous value, which SurveyHandler later reports.
 */
package com.zaltatro.playerHD.activity;

import android.widget.RadioGroup;

final class SurveyRadioListener implements RadioGroup.OnCheckedChangeListener {
	final DialogUserSurveyActivity activity;
	SurveyRadioListener(DialogUserSurveyActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId==activity.betterRadio.getId()){
			activity.selectedOption=1;
		}else if(checkedId==activity.worseRadio.getId()){
			activity.selectedOption=2;
		}
	}
}
