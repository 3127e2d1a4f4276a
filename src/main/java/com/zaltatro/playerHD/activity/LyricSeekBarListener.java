package com.zaltatro.playerHD.activity;

import android.widget.SeekBar;

/**
 * Moves the song and its lyrics to the dragged point. Progress uses the 0..1000 scale of the other
 * seek bars.
 */
final class LyricSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final MediaActivity activity;

  LyricSeekBarListener(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }

  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // Only the user's drag is followed; it sets seekPosition and shows the time tip.
    if (fromUser)
      activity.updateSeekProgress(progress);
  }

  public final void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  public final void onStopTrackingTouch(SeekBar seekBar)
  {
    // The lyric clock seeks the service and rebuilds the lyric time from the dragged position.
    if (activity.seekPosition >= 0L)
      activity.setPosition(activity.seekPosition);
    activity.seekPosition = -1L;
  }
}
