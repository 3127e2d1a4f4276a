/*
 * Pauses playback on an alarm-clock alert or a headset unplug, and on the next plug event resumes
 * it if it was playing; the service's deviceName and deviceConnected fields carry that state
 * between broadcasts.
 */
package com.zaltatro.playerHD.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.playerHD.utils.AppLog;

final class HeadsetReceiver extends BroadcastReceiver {
  HeadsetReceiver(KugouPlaybackService service) {
    super();
    this.service = service;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if ("com.android.alarmclock.ALARM_ALERT".equals(action))
      service.pausePlayback();
    else if ("android.intent.action.HEADSET_PLUG".equals(action)) {
      String deviceName = intent.getStringExtra("name");
      int state = intent.getIntExtra("state", 0);
      AppLog.debugWithTag("KugouPlaybackService", "Headset Device: " + deviceName);
      // A state of 0 means unplugged. Example: while song id 4 plays, unplugging sets
      // deviceConnected true and pauses, and the next plug event sees the flag, starts playback
      // and clears it. With no current song (id below 0) the flag stays false.
      if(state == 0 && !"No Device".equals(service.deviceName)) {
        // remember whether playback should resume when the headset is plugged in again
        service.deviceConnected = (service.isPlaying() || service.deviceConnected) && service.getCurrentSongId() >= 0;
        service.deviceName = deviceName;
        service.pausePlayback();
      } else {
        service.deviceName = deviceName;
        if(service.deviceConnected) {
          service.startPlaying();
          service.deviceConnected = false;
        }
      }
    }
  }

  final KugouPlaybackService service;
}
