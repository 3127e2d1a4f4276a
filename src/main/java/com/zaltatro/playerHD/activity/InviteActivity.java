/*
 * Checks an invite code before the user may enter the app. onCreate sets up the input, the result
 * view, a progress dialog, the button's click listener and an InviteQueryHandler on a
 * LooperThread's looper. If AppUtils.isInvited already reports true, it starts MediaActivity and
 * finishes at once. onDestroy quits the thread and clears the UI handler.
 */
package com.zaltatro.playerHD.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

public class InviteActivity extends BaseActivity {
	private Button inviteButton;
	ProgressDialog progressDialog12;
	EditText inviteCodeInput;
	TextView resultView;
	InviteQueryHandler inviteChecker;
	private LooperThread  checkTask;
	
	Handler uiHandler = new InviteVerifyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_activity);
		progressDialog12 = new ProgressDialog(this);
		progressDialog12.setMessage("校验中，请稍后...");
		
		inviteButton = (Button) findViewById(R.id.invite_btn);
		inviteButton.setOnClickListener(new InviteClickListener(this));
		
		inviteCodeInput = (EditText)findViewById(R.id.invite_code);
		resultView = (TextView) findViewById(R.id.invite_result);
		
		checkTask = new LooperThread("invite check");
		// The thread and handler are created before the invited check, so onDestroy can quit the
		// thread even when the activity finishes right away.
		inviteChecker = new InviteQueryHandler(this, checkTask.getLooper());
		
		boolean isInvited = AppUtils.isInvited(this);
		if (isInvited) {
			startActivity(new Intent(this, MediaActivity.class));
			finish();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		checkTask.quit();
		uiHandler.removeCallbacksAndMessages(null);
	}
}
