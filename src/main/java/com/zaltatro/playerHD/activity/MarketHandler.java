/*
 * Runs market screen work on the handler's thread. Code 1 refreshes download progress. Code 2
 * shows a download error toast naming the file passed in obj. Code 3 shows a toast for the string
 * resource id in arg1. Other codes are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHDyy.R;

final class MarketHandler extends Handler
{
  MarketHandler(MarketActivity paramMarketActivity)
  {
    activity = paramMarketActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 1:
      this.activity.notifyProgress2();
      return;
    case 2:
      String str2 = (String)paramMessage.obj;
      this.activity.showToast(this.activity.getString(R.string.download_error_tips, new Object[] { str2 }));
      return;
    case 3:
      int resId = paramMessage.arg1;
      this.activity.showToast(resId);
      return;
    }
  }

  final MarketActivity activity;
}
