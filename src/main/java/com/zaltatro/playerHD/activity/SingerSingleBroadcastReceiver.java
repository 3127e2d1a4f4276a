/*
 * Receiver that keeps the song list in step with playback broadcasts. A list-change action resizes
 * and refreshes the list. A stop-state action marks the song given by its hash and extension
 * extras as current, then resizes the list.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SingerSingleBroadcastReceiver extends BroadcastReceiver
{
  final SingerSingleAudioAndSpecialActivity activity;

  SingerSingleBroadcastReceiver(SingerSingleAudioAndSpecialActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if ("com.kugouhd.android.music.listchanged".equals(action))
    {
      this.activity.updateListHeight(this.activity.songAdapter);
      this.activity.songAdapter.notifyDataSetChanged();
    }
    else if ("com.kugouhd.android.music.changeto_stopstate".equals(action))
    {
      String hashValue = intent.getStringExtra("currentplayhashvalue");
      String extName = intent.getStringExtra("currentplayextname");
      // Both extras must be present; if either is missing, the current-song mark is left unchanged
      // but the list is still resized.
      if ((hashValue != null) && (extName != null))
        this.activity.songAdapter.setCurrentSong(hashValue, extName);
      this.activity.updateListHeight(this.activity.songAdapter);
    }
  }
}
