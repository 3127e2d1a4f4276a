/*
 * WebChromeClient for the market page that replaces the WebView's JavaScript alerts with an app
 * dialog. The progress and title callbacks only defer to the default handling.
 */
package com.zaltatro.playerHD.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zaltatro.playerHD.widget.AlertDialogBuilder;

final class MarketChromeClient extends WebChromeClient
{
  MarketChromeClient(MarketActivity paramMarketActivity, BaseActivity paramBaseActivity)
  {
    super();
    activity = paramMarketActivity;
    this.hostActivity = paramBaseActivity;
  }

  public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    // The dialog is built on the host activity's parent, the activity that embeds the host, not on
    // the host itself.
    AlertDialogBuilder localAlertDialogBuilder = new AlertDialogBuilder(this.hostActivity.getParent());
    localAlertDialogBuilder.setTitle("提示");
    localAlertDialogBuilder.setMessage(paramString2);
    localAlertDialogBuilder.setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, paramJsResult));
    localAlertDialogBuilder.create().show();
    // Returning true tells the WebView that the alert is handled here. The page stays blocked
    // until JsAlertOkListener settles the JsResult.
    return true;
  }

  public final void onProgressChanged(WebView paramWebView, int paramInt)
  {
    super.onProgressChanged(paramWebView, paramInt);
  }

  public final void onReceivedTitle(WebView paramWebView, String paramString)
  {
    super.onReceivedTitle(paramWebView, paramString);
  }

  final MarketActivity activity;
  private BaseActivity hostActivity;
}
