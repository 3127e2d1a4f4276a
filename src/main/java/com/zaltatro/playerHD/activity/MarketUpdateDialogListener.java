/*
 * Dialog button listener that passes the activity's browserUrl to
 * MarketActivity.startBrowserDownload; it does not check which button was clicked.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class MarketUpdateDialogListener implements DialogInterface.OnClickListener
{
  MarketUpdateDialogListener(MarketActivity paramMarketActivity)
  {
    activity = paramMarketActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    MarketActivity.startBrowserDownload(this.activity, this.activity.browserUrl);
  }

  final MarketActivity activity;
}
