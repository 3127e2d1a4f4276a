/*
 * Shows a two-option survey with commit and cancel buttons. commitSurvey posts message 1 to
 * surveyHandler, marks the user as having voted, shows a toast and finishes. surveyHandler is only
 * created in onCreate, so commitSurvey can only run after it.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

/**
 * 用户调查
 * 
 */
public class DialogUserSurveyActivity extends BaseDialogActivity {

	SurveyHandler surveyHandler;
	private RadioGroup radioGroup;
	RadioButton betterRadio;
	RadioButton worseRadio;
	private final int MSG_SURVEY_SUBMIT = 1;
	int selectedOption;

	static void commitSurvey(DialogUserSurveyActivity activity) {
		Message message = new Message();
		// 1 is the same value as MSG_SURVEY_SUBMIT.
		message.what = 1;
		activity.surveyHandler.sendMessage(message);
		// The voted flag is written as soon as the message is queued, before the handler processes
		// it.
		AppUtils.setVotedUserSurvey(activity, true);
		activity.showToast(R.string.user_survey_toast);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_user_survey_activity);
		setTitleText(R.string.user_survey_big_title);
		// The handler is bound to the looper from getWorkerLooper, so its messages are handled on
		// that looper's thread.
		surveyHandler = new SurveyHandler(this, getWorkerLooper());
		okButton.setOnClickListener(new SurveyOkListener(this));
		cancelButton.setOnClickListener(new SurveyCancelListener(this));
		radioGroup = (RadioGroup) findViewById(R.id.user_survey_radio_group);
		radioGroup.setOnCheckedChangeListener(new SurveyRadioListener(this));
		betterRadio = (RadioButton) findViewById(R.id.user_survey_radio_better);
		worseRadio = (RadioButton) findViewById(R.id.user_survey_radio_worse);
		
		setOkText(R.string.user_survey_commit);
		setCancelText(R.string.user_survey_cancel);
	}

}
