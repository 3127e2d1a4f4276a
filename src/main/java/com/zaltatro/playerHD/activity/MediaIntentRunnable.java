/*
 * Background task that imports a playlist from the player activity's current intent; MediaHandler
 * starts it for codes 34 and 35.
 */
package com.zaltatro.playerHD.activity;

final class MediaIntentRunnable
  implements Runnable
{
  MediaIntentRunnable(MediaHandler paramMediaHandler)
  {
    handler = paramMediaHandler;
  }

  public final void run()
  {
    MediaActivity.importPlaylist(this.handler.activity, this.handler.activity.getIntent());
  }

  final MediaHandler handler;
}
