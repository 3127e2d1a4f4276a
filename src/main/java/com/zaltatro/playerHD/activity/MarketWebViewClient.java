/*
 * WebViewClient for the market page that keeps every link inside the same WebView. On a load error
 * it swaps in an empty page and shows the refresh bar.
 */
package com.zaltatro.playerHD.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MarketWebViewClient extends WebViewClient
{
  MarketWebViewClient(MarketActivity paramMarketActivity)
  {
    activity = paramMarketActivity;
  }

  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
  }

  public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
    // The blank page replaces the WebView's own error page, and the user then retries from the
    // refresh bar.
    paramWebView.loadData("<html><p></p></html>", "text/html", "utf-8");
    MarketActivity.showRefreshBar(this.activity);
  }

  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // Loading the URL here and returning true keeps navigation inside this WebView instead of
    // handing it to another app.
    paramWebView.loadUrl(paramString);
    return true;
  }

  final MarketActivity activity;
}
