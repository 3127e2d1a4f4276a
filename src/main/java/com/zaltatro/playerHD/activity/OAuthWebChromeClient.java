/*
 * Links a WebView's chrome events to ShareOAuthActivity: the page title goes to setTitleText, and
 * a window-close request finishes the activity.
 */
package com.zaltatro.playerHD.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class OAuthWebChromeClient extends WebChromeClient
{
	final ShareOAuthActivity activity;

	OAuthWebChromeClient(ShareOAuthActivity activity2)
	{
		activity = activity2;
	}

	@Override
	public final void onCloseWindow(WebView webview)
	{
		activity.finish();
	}

	@Override
	public final void onReceivedTitle(WebView webview, String title)
	{
		activity.setTitleText(title);
	}
}
