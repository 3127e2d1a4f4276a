/*
 * Dialog button listener that opens the activity's pendingUrl through openInBrowser, whichever
 * button was clicked.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class MarketRetryDialogListener implements DialogInterface.OnClickListener
{
  MarketRetryDialogListener(MarketActivity paramMarketActivity)
  {
    activity = paramMarketActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.openInBrowser(this.activity.pendingUrl);
  }

  final MarketActivity activity;
}
