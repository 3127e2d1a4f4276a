/*
 * Handles confirmation of the search dialog on the media screen, reading search_type, artist_name
 * and track_name from the bundle. Type 1 broadcasts a change-avatar command with both names. Type
 * 2 opens LyricMoreOptionActivity with the names, the current duration and the song hash. Each
 * type checks its own inputs and stops with a toast on failure; other type values and cancelling
 * do nothing.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.widget.DialogCallback;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.statistics.DeviceEventTask;

final class SearchCallback  implements DialogCallback {
	final MediaActivity activity;
    
    SearchCallback(MediaActivity mediaactivity)
	{
	activity = mediaactivity;
	}

        @Override
        public void onCancel()
        {
        }

        @Override
        public void onOk(Bundle bundle)
        {
            // Connectivity is checked before the bundle is read, so any type, even an unknown one,
            // shows the network toast when offline.
            if(!AppUtils.isNetworkAvailable(activity))
            {
                activity.showToast(R.string.network_error_find_avatar);
                return;
            }
            // A missing search_type reads as 0 and matches neither branch.
            int searchType = bundle.getInt("search_type");
            String artistName = bundle.getString("artist_name");
            String trackName = bundle.getString("track_name");
            if(searchType == 1)
            {
                // Avatar search needs an artist; the track name may be empty.
                if(TextUtils.isEmpty(artistName))
                {
                    activity.showToast(R.string.no_search_key);
                    return;
                }
                Intent intent = new Intent("com.kugouhd.android.music.musicservicecommand.change_avatar");
                intent.putExtra("artist_name", artistName);
                intent.putExtra("track_name", trackName);
                activity.sendBroadcast(intent);
                return;
            }
            if(searchType == 2)
            {
                // Lyric search accepts either name on its own but rejects both empty.
                if(TextUtils.isEmpty(artistName) && TextUtils.isEmpty(trackName))
                {
                    activity.showToast(R.string.no_search_key);
                    return;
                }
                // A duration of -1 is treated as no song playing.
                if(ServiceUtil.getDuration() == -1L)
                {
                    activity.showToast(R.string.no_playing_song);
                    return;
                }
                // The counts (39, 0) are reported only while playing, on a background task; the
                // search goes ahead either way.
                if(ServiceBridge.isPlaying()){
                	CountTriple countTriple=new CountTriple();
            		countTriple.setSecond(0);
            		countTriple.setFirst(39);
            		BackgroundRunner.runInBackground(
                            new DeviceEventTask(activity.getBaseContext(), countTriple));//上报手动查询的操作
            	}
                
                Intent intent = new Intent(activity, LyricMoreOptionActivity.class);
                intent.putExtra("artist_name", artistName);
                intent.putExtra("track_name", trackName);
                intent.putExtra("track_time", ServiceUtil.getDuration());
                intent.putExtra("hash", ServiceUtil.getCurrentHash());
                activity.startActivityUnchecked(intent);
                return;
            }
        }
    }
