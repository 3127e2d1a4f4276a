/*
 * Receives the playback service's broadcasts and turns each action into updates on the owning
 * MediaActivity: seek bars, play button, song info, lyric view, avatar and album art, queue popup
 * and play-mode icon. onReceive tests the action against a chain of string constants and runs only
 * the first branch that matches; an action that matches none is ignored. Several branches post a
 * message code to the activity's uiHandler or avatarHandler after removing any pending message
 * with that code, so repeated broadcasts collapse into one queued update. Branches that call
 * playbackService are skipped while it is null, and their exceptions are caught inside the branch.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.util.DisplayMetrics;

import com.zaltatro.android.lyric.LyricManager;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHD.utils.SafeBitmaps;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.DateUtils2;
import com.zaltatro.statistics.DeviceEventTask;

import java.util.ArrayList;

    /**
     * Has no state of its own; every branch reads or writes fields of the activity passed to the
     * constructor.
     */
    final class MediaReceiver  extends BroadcastReceiver {
	
	final MediaActivity activity;
    
    MediaReceiver(MediaActivity mediaactivity)
	{
	activity = mediaactivity;
    }
    
    public final void onReceive(Context context, Intent intent)
    {
        // The constants are the receivers of each equals call, so a null action fails every test
        // and falls through with no effect.
        String str = intent.getAction();
        // Play state changed: refresh the progress, buttons, song info and queue popup, then
        // schedule the next refresh and progress update again.
        if("com.kugouhd.android.music.playstatechanged".equals(str))
        {
            activity.refreshProgress();
            activity.updatePlayButton();
            activity.updateSongInfo();
            activity.showPlayingState();
            MediaActivity.scheduleRefresh(activity, 1L);
            activity.scheduleProgressUpdate();
            activity.updateMenuPanel();
            this.activity.queuePopup.refresh();
        }
        else
           if("com.kugouhd.android.music.playbackcomplete".equals(str))
        {
            // The controls are refreshed only while the activity has not already marked playback
            // as completed.
            if(!activity.playbackCompleted)
            {
                activity.updatePlayButton();
                activity.updateSongInfo();
            }
            return;
        } else
        if("com.kugouhd.android.music.metachanged".equals(str))
        {
            // New track: clear the avatar and art, then reset the lyric offset and its changed
            // flag so the new song's lyrics start unshifted.
            activity.resetAvatar();
            activity.resetAlbumArt();
            activity.updatePlayButton();
            activity.showPlaybackTimes();
            activity.showPlayingState();
            activity.refreshTrackInfo();
            MediaActivity.doNothing();
            activity.updateSongInfo();
            activity.updateMenuPanel();
            activity.lyricOffset = 0;
            activity.lyricOffsetChanged = false;
            activity.queuePopup.refresh();
            activity.playbackSeeker.setProgress(0);
            activity.playingBarSeeker.setProgress(0);
            // Picks the highlighted queue row. Network play with music type 3 marks row 0, and
            // every other case marks the service's playlist index. Secondary progress is cleared
            // only for network play.
            if(activity.playbackService != null)
            {
                try
                {
                    if(activity.playbackService.isNetPlay()){
                    	activity.playbackSeeker.setSecondaryProgress(0);
                        activity.playingBarSeeker.setSecondaryProgress(0);
                    	if(ServiceUtil.getMusicType() == 3){
                    		activity.queuePopup.setPlayingPosition(0);
                    	}else{
                    		AppLog.error("web.nochannel" + activity.playbackService.getPlaylistIndex());
                    		activity.queuePopup.setPlayingPosition(activity.playbackService.getPlaylistIndex());
                    	}
                    } else {
                    	AppLog.error("noweb" + activity.playbackService.getPlaylistIndex());
                        activity.queuePopup.setPlayingPosition(activity.playbackService.getPlaylistIndex());
                    }
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            }
            return;
        } else
        if("com.kugouhd.android.music.downloadcomplete".equals(str))
        {
            // Message 17 is posted only when the downloaded extra is true; the remove call first
            // keeps at most one copy queued.
            if(intent.getBooleanExtra("downloaded", false))
            {
                activity.uiHandler.removeMessages(17);
                activity.uiHandler.sendEmptyMessage(17);
            }
            return;
        } else
        if("com.kugouhd.android.music.playbackend".equals(str))
        {
            MediaActivity.resetPlaybackViews(activity);
            activity.updateMenuPanel();
            return;
        } else
        if("com.kugouhd.android.music.lyric_front_color_changed".equals(str))
        {
            // If the extra is absent, the given default colour is used.
            int i = intent.getIntExtra("frontColor", -1);
            activity.lyricView.setHighlightColor(i);
            return;
        } else
        if("com.kugouhd.android.music.lyric_background_color_changed".equals(str))
        {
            int j = intent.getIntExtra("backgroundColor", -7829368);
            activity.lyricView.setBackgroundColor(j);
            return;
        } else
        if("com.kugouhd.android.music.playmodechanged".equals(str))
        {
            // Music type 3 disables play-mode selection, and every other type enables it.
            activity.updatePlayModeIcon(ServiceUtil.getPlayModeType());
            if(ServiceUtil.getMusicType() == 3){
            	activity.setPlayModeEnabled(false);
            } else {
            	activity.setPlayModeEnabled(true);
            	activity.updatePlayModeIcon(ServiceUtil.getPlayModeType());
            }
            return;
        } else  
           if("com.kugouhd.android.music.avatarfullscreenchanged".equals(str))
        {
            if(activity.playbackService != null){
				try {
					// When screenOrientation is 2, the avatar stays if tryShowAvatar succeeds and
					// is reset otherwise. Any other value resets it. Exceptions are swallowed.
					if(KugouApplicationHD.screenOrientation == 2){
						if(!activity.tryShowAvatar()){
							activity.resetAvatar();
						}
					}else{
						activity.resetAvatar();
					}
				} catch (Exception e) {
				}
			}
            return;
        } else
        if("com.kugouhd.android.music.avatarchanged".equals(str))//播放器头像
        {
            if(activity.playbackService != null){
				try {
					// The avatar path is used only if it is non-null and the file exists. Pending
					// 88 on avatarHandler and 89 on uiHandler are dropped before the path is sent
					// as message 88.
					String avatarName = intent.getStringExtra("bar_avatar");
					if(avatarName != null && FileUtils.exists(avatarName)){
						activity.avatarHandler.removeMessages(88);
						activity.uiHandler.removeMessages(89);
						activity.avatarHandler.obtainMessage(88, avatarName).sendToTarget();
						// A file that fails to decode is handled like a missing one: reset the
						// album art and request an avatar refresh.
						Bitmap bitmap = SafeBitmaps.decodeFileSafe(avatarName);
						if(bitmap != null){
							MediaActivity.setAlbumBitmap(activity, bitmap);
						} else {
							activity.resetAlbumArt();
							MediaActivity.requestAvatarRefresh(activity);
						}
					} else {
						activity.resetAlbumArt();
						MediaActivity.requestAvatarRefresh(activity);
					}
					
					// The event counts (21, 1, 0) are reported on a background task, off the
					// thread running onReceive.
					CountTriple countTriple = new CountTriple();
					countTriple.setThird(0);
					countTriple.setSecond(1);
					countTriple.setFirst(21);
					BackgroundRunner.runInBackground(new DeviceEventTask(activity.getBaseContext(),
							countTriple));// 上报换头像的操作
					
					
					// Screen density and pixel size are only logged here.
					DisplayMetrics dm = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
					AppLog.info("密度:"+dm.densityDpi);
 
					AppLog.info("高度:"+dm.heightPixels);
					AppLog.info("宽度:"+dm.widthPixels);
				} catch (Exception e) {
				}
			}
            return;
        } else
        if("com.kugouhd.android.music.lyrchanged".equals(str) || "com.kugouhd.android.music.lyrstartload".equals(str))
        {
            AppLog.info("111-->" + str);
            if("com.kugouhd.android.music.lyrstartload".equals(str));
            // Both lyric actions reset the offset to 0 and leave exactly one message 14 queued.
            activity.lyricOffset = 0;
            activity.uiHandler.removeMessages(14);
            activity.uiHandler.sendEmptyMessage(14);
        } else
        if("com.kugouhd.android.music.lyrloadfail".equals(str))//歌词查询失败
        {
            AppLog.info("222-->" + str);
            // Lyric lookup failed: post message 22 once, replacing any pending copy.
            activity.uiHandler.removeMessages(22);
            activity.uiHandler.sendEmptyMessage(22);
        } else
        if("com.kugouhd.android.music.queuechanged".equals(str))//播放列表改变
        {
        	if(activity.playbackService != null){
        		try {
        			// For music type 3, the queue is saved to the database and the popup is left
        			// alone. Other types give the popup a copy of the queue and re-notify the
        			// current page.
        			boolean isFm = activity.playbackService.getMusicType() == 3;
					if(isFm){
						KGDBOperation.savePlayQueue(activity, activity.playbackService.getQueueCopy());
					}
					if(!isFm){//活动电台不用刷新播放列表
						KGSong[] curPlayList = activity.playbackService.getQueueCopy();
						if(activity.queuePopup !=null){
							activity.queuePopup.setSongs(curPlayList);
							activity.queuePopup.refresh();
						}
						activity.onPageChanged(activity.workspace.getCurrentScreen());
					}
				} catch (RemoteException e) {
				}
			}
            return;
        } else if ("com.zaltatro.android.channel.history".equals(str)) {
			// 电台历史
			if (activity.playbackService != null) {
				try {
					boolean isFm = activity.playbackService.getMusicType() == 3;
					if (isFm) {
						// History is keyed by the playing channel id parsed as a long. A
						// non-numeric id throws, and so does a missing history entry when addAll
						// gets null; the catch below logs both. An empty list leaves curPlayList
						// null, and that null goes to setSongs.
						long c_id_long = Long.valueOf(NetMainActivity.getPlayingChannelId())
								.longValue();
						ArrayList<KGSong> songs = new ArrayList<KGSong>();
						songs.clear();
						songs.addAll((ArrayList) NetMainActivity.historySongs
								.get(c_id_long));
						KGSong[] curPlayList = null;
						if (songs.size() > 0) {
							curPlayList = songs.toArray(new KGSong[songs.size()]);
						}
						if(activity.queuePopup !=null){
							activity.queuePopup.setSongs(curPlayList);
							activity.queuePopup.refresh();
						}
					}
				} catch (Exception e) {
					AppLog.debugWithTag("dbg", "e==" + e);
				}
			}
		} else
        if("com.kugouhd.android.delete_audio_over".equals(str))
        {
            // After a deletion, the favorite icon is recomputed from isFavorite.
            boolean flag = activity.isFavorite();
            MediaActivity.updateFavoriteIcon(this.activity, flag);
            activity.updateMenuPanel();
            return;
        } else
        if("com.kugouhd.android.reload_queue".equals(str)){
        	long seek_position = intent.getLongExtra("seek_position",0);
        	long duration = intent.getLongExtra("duration", 0);
        	
        	// Progress is scaled to 0..1000. For example, seek 30000 and duration 120000 give
        	// 1000*30000/120000 = 250. A missing or zero duration takes the else branch, so there
        	// is no division by zero.
        	if(duration > 0){
        		activity.playbackSeeker.setProgress((int)(1000 * seek_position / duration));
        		activity.playingBarSeeker.setProgress((int)(1000 * seek_position / duration));
        		String timestr = DateUtils2.formatDuration(activity.getApplicationContext(), seek_position/1000);
    			activity.playingBarCurrentTime.setText(timestr);
        	} else {
        		activity.playbackSeeker.setProgress(0);
        		activity.playingBarSeeker.setProgress(0);
    			activity.currentTimeText.setText("0:00");
    			activity.playingBarCurrentTime.setText("0:00");
        	}
        	activity.updatePlayButton();
		}else if("com.kugouhd.android.action.lyric_textsize_changed".equals(str)){//歌词大小改变
			// Text size defaults to 25. The lyric manager is then moved to playback position +
			// pending id + lyricOffset and its lines rebuilt, so the new size lays out around the
			// current line.
			float scale = intent.getFloatExtra("textSize",25);
			activity.lyricView.setTextSize(scale);
			long playerPosition = ServiceUtil.getPlaybackPosition() + ServiceUtil.getPendingId() + activity.lyricOffset;
            LyricManager.getInstance().updateProgress(playerPosition);
            LyricManager.getInstance().refreshLines();
            return;
		}else if("com.kugouhd.android.play_buffering".equals(str)){
			// Buffering start shows the buffering state, and resume shows the playing state again.
			activity.showBuffering();
		}else if("com.kugouhd.android.buffering_resume_play".equals(str)){
			activity.showPlayingState();
		}

    }
}
