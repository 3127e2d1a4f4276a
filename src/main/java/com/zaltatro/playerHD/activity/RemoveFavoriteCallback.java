/*
 * Dialog callback whose OK removes the current song id from NetMainActivity.historySongs; cancel
 * does nothing.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;

import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.widget.DialogCallback;

final class RemoveFavoriteCallback
  implements DialogCallback
{
  final MediaActivity activity;

  RemoveFavoriteCallback(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onCancel()
  {
  }

  public final void onOk(Bundle bundle)
  {
    try
    {
      // The id is boxed to Long before removal; any exception is swallowed and leaves the
      // collection unchanged.
      NetMainActivity.historySongs.remove(Long.valueOf(ServiceUtil.getCurrentSongId()));
      return;
    }
    catch (Exception e)
    {
    }
  }
}
