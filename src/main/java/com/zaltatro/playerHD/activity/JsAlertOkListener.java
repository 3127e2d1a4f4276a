/*
 * Click listener for the OK button of a JavaScript alert dialog. Clicking it calls cancel on the
 * JsResult that MarketChromeClient passed in, which lets the page's waiting alert call return.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertOkListener
  implements DialogInterface.OnClickListener
{
  JsAlertOkListener(MarketChromeClient paramMarketChromeClient, JsResult paramJsResult)
  {
	  this.chromeClient=paramMarketChromeClient;
	this.result=paramJsResult;

  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.result.cancel();
  }

  final MarketChromeClient chromeClient;
  private final JsResult result;
}
