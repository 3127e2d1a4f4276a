/*
 * Refresh button handler. With a network connection it shows the web view again and reloads the
 * activity's pageUrl; without one it only shows a no-network tip.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

final class MarketRefreshClickListener implements View.OnClickListener
{
  MarketRefreshClickListener(MarketActivity paramMarketActivity)
  {
    activity = paramMarketActivity;
  }

  public final void onClick(View paramView)
  {
    if (AppUtils.isNetworkAvailable(this.activity.getBaseContext()))
    {
      this.activity.showWebView();
      this.activity.webView.loadUrl(this.activity.pageUrl);
      return;
    }
    MarketActivity.showTip(this.activity, R.string.no_network);
  }

  final MarketActivity activity;
}
