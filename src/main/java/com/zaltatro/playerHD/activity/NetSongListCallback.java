/*
 * Completion callback for a net song list screen; when notified it only calls
 * ServiceUtil.doNothing and never touches the stored activity.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.utils.OnFinishedListener;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class NetSongListCallback
  implements OnFinishedListener
{
  final AbstractNetSongListActivity activity;

  NetSongListCallback(AbstractNetSongListActivity netSongListActivity)
  {
    activity = netSongListActivity;
  }

  public final void onFinished()
  {
    ServiceUtil.doNothing();
  }
}
