/*
 * Shows the OAuth authorization page, given as the intent's data Uri, in a JavaScript-enabled
 * WebView, with a close button in the title bar. The screen finishes as soon as it is paused or
 * stopped.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zaltatro.playerHDyy.R;

public class ShareOAuthActivity extends BaseCommonTitleBarActivity {
	private WebView webView;
	private ImageView closeButton;

	@Override
	protected final void onNavigationClick(View v) {
		super.onNavigationClick(v);
	}

	@Override
	protected final boolean showsMenuButton() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_oauth_activity);

		this.closeButton = ((ImageView) findViewById(R.id.common_title_colse_button));
		this.closeButton.setOnClickListener(new ShareOAuthCloseListener(
				this));
		this.webView = ((WebView) findViewById(R.id.webview));
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(true);
		webSettings.setSavePassword(false);
		this.webView.setWebChromeClient(new OAuthWebChromeClient(
				this));
		// The intent must carry a data Uri; without one, getData() returns null and this call
		// throws.
		this.webView.loadUrl(getIntent().getData().toString());
	}

	@Override
	protected void onDestroy() {
		// Destroyed here so the WebView does not outlive the activity.
		this.webView.destroy();
		super.onDestroy();
	}

	/**
	 * Finishing on pause means this screen is never resumed; leaving it ends the authorization
	 * view.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		finish();
	}
}
