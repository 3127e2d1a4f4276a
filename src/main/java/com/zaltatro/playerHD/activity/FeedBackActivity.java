/*
 * Collects feedback text and a contact, requires both, then shows a progress dialog and asks
 * submitHandler on the worker looper to send them. The listeners created in onCreate call
 * submitFeedback with this activity. onDestroy clears pending work on both handlers.
 */
package com.zaltatro.playerHD.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHDyy.R;

/**
 * 功能：反馈和建议界面
 *
 */
public class FeedBackActivity extends BaseActivity {
	EditText contentEdit;
	EditText contactEdit;
	ProgressDialog progressDialog;
	FeedBackSubmitHandler submitHandler;
	private View titleBar;
	private ImageView closeButton;
	
	// 校验反馈内容和联系方式，均不为空时提交
	static void submitFeedback(FeedBackActivity activity)
	{
		// Content is checked before contact, so with both empty only the content toast appears;
		// trim makes whitespace-only input count as empty.
		if (TextUtils.isEmpty(activity.contentEdit.getText().toString().trim())) {
			activity.showToast(R.string.feedback_empty);
		} else if (TextUtils.isEmpty(activity.contactEdit.getText().toString().trim())) {
			activity.showToast(R.string.feedback_contact_empty);
		} else {
			activity.progressDialog.show();
			// Removing a queued message 1 first keeps at most one submission pending after
			// repeated taps.
			activity.submitHandler.removeMessages(1);
			activity.submitHandler.sendEmptyMessage(1);
		}
	}
	
	@Override
	protected final void onSkinUpdated() 
	{
		super.onSkinUpdated();
		titleBar.setBackgroundDrawable(SkinDrawables.getColorBackground(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		titleBar = findViewById(R.id.common_title_bar);
		closeButton = (ImageView)findViewById(R.id.common_title_colse_button);
		closeButton.setOnClickListener(new FeedBackCloseClickListener(this));
		contentEdit = (EditText) findViewById(R.id.feed_content);
		contactEdit = (EditText) findViewById(R.id.feed_contact);
		findViewById(R.id.common_title_menu_button).setVisibility(View.GONE);
		contactEdit.setOnEditorActionListener(new FeedBackEditorActionListener(this));
		((TextView) findViewById(R.id.common_title_text)).setText(R.string.pop_menu_feedback);
		findViewById(R.id.feed_submit).setOnClickListener(new FeedBackSubmitClickListener(this));
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.waiting));
		submitHandler=new FeedBackSubmitHandler(this, getWorkerLooper());
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A null token removes every pending message and callback on each handler.
		messageHandler.removeCallbacksAndMessages(null);
		submitHandler.removeCallbacksAndMessages(null);
	}

    Handler messageHandler = new FeedBackHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back finishes this screen, but the key is still passed to the parent; with no parent,
		// false reports it as unhandled.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		return this.getParent() != null ? this.getParent().onKeyDown(keyCode,
				event) : false;
	}
}
