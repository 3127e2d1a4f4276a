/*
 * Links a bound playback service to ServiceUtil: on connect it stores the binder's interface in
 * ServiceUtil.service before forwarding to the optional caller connection, and on disconnect it
 * forwards first, then rebinds through the application context unless the app is exiting, in which
 * case it clears ServiceUtil.service.
 */
package com.zaltatro.playerHD.utils;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.service.KugouPlaybackServiceStub;

final class ServiceConnectionWrapper
  implements ServiceConnection
{
  ServiceConnection connection;

  ServiceConnectionWrapper(ServiceConnection con)
  {
    this.connection = con;
  }

  public final void onServiceConnected(ComponentName className, IBinder obj) {
    ServiceUtil.service = KugouPlaybackServiceStub.asInterface(obj);
    if (this.connection != null)
      this.connection.onServiceConnected(className, obj);
  }

  public final void onServiceDisconnected(ComponentName className)
  {
    if (this.connection != null) {
      this.connection.onServiceDisconnected(className);
    }
    if (!KugouApplicationHD.isExiting)
      ServiceUtil.bindPlaybackService(KugouApplicationHD.getContext());
    else
      ServiceUtil.service = null;
  }
}
