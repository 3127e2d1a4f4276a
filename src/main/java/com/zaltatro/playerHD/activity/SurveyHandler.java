/*
 * Reports the chosen survey option on the constructor's looper when code 1 arrives; other codes do
 * nothing. The option is read when the message is handled, not when it was sent.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.account.CoverInstallReporter;

final class SurveyHandler extends Handler {
	final DialogUserSurveyActivity activity;
	public SurveyHandler(DialogUserSurveyActivity activity,Looper looper){
		super(looper);
		this.activity=activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if(1==msg.what){
			CoverInstallReporter reporter=new CoverInstallReporter(activity);
			reporter.report(activity.selectedOption);
		}
	}
}
