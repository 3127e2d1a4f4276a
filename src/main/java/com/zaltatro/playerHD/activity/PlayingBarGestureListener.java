/*
 * Interprets gestures on the playback controls for MediaActivity. It reads touchedView and the
 * seek-bar geometry (location, scale) that the touch listener stores on the activity before each
 * event. Scroll and fling both drag the chosen seek bar under the finger: the raw x distance from
 * the bar's left screen edge, times the stored scale, gives a progress value that is shown at once
 * and passed to updateSeekProgress. A single tap on the next button or the info area skips or
 * toggles playback. Every boolean callback returns false.
 */
package com.zaltatro.playerHD.activity;

import android.view.MotionEvent;

import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;

final class PlayingBarGestureListener	implements android.view.GestureDetector.OnGestureListener
    {
    
        final MediaActivity activity;
        
        PlayingBarGestureListener(MediaActivity mediaactivity)
        {
            activity = mediaactivity;
            
        }
        
        public boolean onDown(MotionEvent motionevent)
        {
            AppLog.info("onDown");
            // A new press clears seekDragging. Scroll or fling sets it again, and the touch
            // listener commits a seek on release only while it is set.
            activity.seekDragging = false;
            return false;
        }
    
        public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
        {
            AppLog.info("onFling");
            activity.seekDragging = true;
            // Any view other than the drawer's playing-bar seeker drives the main playbackSeeker.
            if(activity.touchedView.getId() != R.id.slidingdrawer_playback_playingbar_seeker)
            {
            	activity.playbackSeeker.setPressed(true);
            	// Example: bar left edge at x 100, finger at 400, scale 1000/600 gives
            	// (400-100)*1.667 = 500 after the int cast. SeekBar clamps values outside its
            	// range.
            	activity.playbackSeeker.setProgress((int)(((double)(motionevent1.getRawX() - (float)activity.playbackLocation[0])) * activity.playbackScale));
            	activity.updateSeekProgress(activity.playbackSeeker.getProgress());                
            } else
            {
            	activity.playingBarSeeker.setPressed(true);
            	activity.playingBarSeeker.setProgress((int)(((double)(motionevent1.getRawX() - (float)activity.playingBarLocation[0])) * activity.playingBarScale));
            	activity.updateSeekProgress( activity.playingBarSeeker.getProgress());                
            }
            return false;
        }
    
        public void onLongPress(MotionEvent motionevent)
        {
            AppLog.info("onLongPress");
            // A long press calls clearGestureHandled on the activity.
            MediaActivity.clearGestureHandled(activity);
        }
    
        public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
        {
            // Same computation as onFling, using the latest event's position, so the bar follows
            // the finger as it scrolls.
            AppLog.info("onScroll");
            activity.seekDragging = true;
            if(activity.touchedView.getId() != R.id.slidingdrawer_playback_playingbar_seeker)
            {
            	activity.playbackSeeker.setPressed(true);
            	activity.playbackSeeker.setProgress((int)(((double)(motionevent1.getRawX() - (float)activity.playbackLocation[0])) * activity.playbackScale));
            	activity.updateSeekProgress(activity.playbackSeeker.getProgress());                
            } else
            {
            	activity.playingBarSeeker.setPressed(true);
            	activity.playingBarSeeker.setProgress((int)(((double)(motionevent1.getRawX() - (float)activity.playingBarLocation[0])) * activity.playingBarScale));
            	activity.updateSeekProgress(activity.playingBarSeeker.getProgress());                
            }
            return false;
        }
    
        public void onShowPress(MotionEvent motionevent)
        {
            AppLog.info("onShowPress");
        }
    
        public boolean onSingleTapUp(MotionEvent event)
        {
            AppLog.info("onSingleTapUp");
            // Only these two ids act on a tap; taps on other views do nothing.
            switch(activity.touchedView.getId())
            {
            case R.id.playback_next:
                activity.playNext();
            	break;
            case R.id.playing_bar_info:
            	if(activity.touchedView.getId() == R.id.playing_bar_info){
    			          // The touch listener clears this pressed background on ACTION_UP.
    			          activity.playingBarStateBg.setPressed(true);
            	}
                // A play/pause click report is recorded before playback is toggled.
                ServiceBridge.addRecord(new ClickReport(activity, StatEvent.CLICK_PLAYPAUSE));
                MediaActivity.togglePlayback(activity);
                break;
            }
            return false;
            
        }
    }
