/*
 * Entry point for touches on the seek bars and playing-bar buttons. On every event it measures the
 * relevant seek bar, records the touched view, and passes the event to the activity's gesture
 * detector. It stores the track width, a 1000-per-width scale and the bar's screen position on the
 * activity, and the gesture callbacks read these to turn finger x into progress. On release it
 * clears pressed states and commits a seek if a drag happened. On move it drags directly while
 * gestureHandled is set.
 */
package com.zaltatro.playerHD.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHDyy.R;

//----------------------------滑动播放条滑块-------------------------------
final class PlayingBarTouchListener implements View.OnTouchListener {

	final MediaActivity activity;

	PlayingBarTouchListener(MediaActivity mediaactivity) {
		this.activity = mediaactivity;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		if (view.getId() == R.id.playing_bar_info) {
			activity.playingBarStateBg.setPressed(true);
		}
		
		if (view.getId() != R.id.slidingdrawer_playback_playingbar_seeker) {
			activity.playbackSeekWidth = activity.playbackSeeker.getWidth()
					- activity.playbackSeeker.getPaddingLeft()
					- activity.playbackSeeker.getPaddingRight();
			// The scale maps track pixels to 0..1000 progress; a 600 px track gives 1000/600 ≈
			// 1.667 per pixel. A zero-width track gives an infinite double.
			activity.playbackScale = 1000D / (double) activity.playbackSeekWidth;
			// The screen position is read again on every event, so a bar that has moved is still
			// measured correctly.
			activity.playbackSeeker.getLocationOnScreen(activity.playbackLocation);
		} else {
			activity.playingBarSeekWidth = activity.playingBarSeeker.getWidth()
					- activity.playingBarSeeker.getPaddingLeft()
					- activity.playingBarSeeker.getPaddingRight();
			activity.playingBarScale = 1000D / (double) activity.playingBarSeekWidth;
			activity.playingBarSeeker.getLocationOnScreen(activity.playingBarLocation);
		}

		activity.touchedView = view;
		// Image buttons are forced unpressed here, and pressed visuals are set explicitly
		// elsewhere in this listener and the gesture callbacks.
		if (view instanceof ImageButton) {
			view.setPressed(false);
		}
		boolean handled = activity.gestureDetector.onTouchEvent(motionevent);
		switch (motionevent.getAction()) {
		// Case 1 is MotionEvent.ACTION_UP and case 2 is ACTION_MOVE.
		case 1:
			AppLog.info("ACTION_UP");
			if (view.getId() == R.id.playing_bar_info) {
				activity.playingBarStateBg.setPressed(false);
			}
			view.setPressed(false);
			activity.playbackSeeker.setPressed(false);
			activity.playingBarSeeker.setPressed(false);
			// After a drag, the bar's final progress goes to finishSeek and the release is
			// reported consumed. A plain tap falls through and returns the detector's result.
			if (activity.seekDragging) {
				if (view.getId() != R.id.slidingdrawer_playback_playingbar_seeker) {
					MediaActivity.finishSeek(activity, activity.playbackSeeker
							.getProgress());
				} else {
					MediaActivity.finishSeek(activity, activity.playingBarSeeker
							.getProgress());
				}
				MediaActivity.clearGestureHandled(activity);
				return true;
			}
			activity.seekDragging = false;
			break;
		case 2:
			AppLog.info("ACTION_MOVE");
			if (activity.gestureHandled) {
				activity.seekDragging = true;
				if (view.getId() != R.id.slidingdrawer_playback_playingbar_seeker) {
					activity.playbackSeeker.setPressed(true);
					activity.playbackSeeker
							.setProgress((int) ((motionevent.getRawX() - (float) activity.playbackLocation[0])
									* activity.playbackScale));
					activity.updateSeekProgress(activity.playbackSeeker
							.getProgress());
				} else {
					activity.playingBarSeeker.setPressed(true);
					activity.playingBarSeeker
							.setProgress((int) ((motionevent.getRawX() - (float) activity.playingBarLocation[0])
									* activity.playingBarScale));
					activity.updateSeekProgress(activity.playingBarSeeker
							.getProgress());
				}
			}
			break;
		}
		return handled;
	}
}
