/*
 * Reacts to storage media broadcasts for the playback service. An eject stops and resets playback,
 * shows the no-sdcard toast and sets sdcardEjected. A later mount bumps playModeCounter, restores
 * the queue, announces queue, meta and list changes and syncs resources. The action string must
 * not be null, since equals is called on it.
 */
package com.zaltatro.playerHD.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.playerHDyy.R;
import com.zaltatro.playerHD.utils.ResourceVersionHelper;

final class MediaMountReceiver extends BroadcastReceiver {
  MediaMountReceiver(KugouPlaybackService service) {
    super();
    this.service = service;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action.equals("android.intent.action.MEDIA_EJECT")) {
      service.stopAndClear();
      String s = intent.getData().getPath();
      service.stopAndReset();
      KugouPlaybackService.showToast(service, service.getString(R.string.no_sdcard));
      service.sdcardEjected = true;
    } else if (action.equals("android.intent.action.MEDIA_MOUNTED") && service.sdcardEjected) {
      KugouPlaybackService service1 = service;
      service1.playModeCounter = 1 + service1.playModeCounter;
      KugouPlaybackService.requestRestore(service);
      service.restoreQueue();
      KugouPlaybackService.notifyChange(service, "com.kugouhd.android.music.queuechanged");
      KugouPlaybackService.notifyChange(service, "com.kugouhd.android.music.metachanged");
      KugouPlaybackService.notifyChange(service, "com.kugouhd.android.music.listchanged");
      ResourceVersionHelper.syncIfMounted(service.getBaseContext());
      service.sdcardEjected = false;
    }
  }

  final KugouPlaybackService service;
}
