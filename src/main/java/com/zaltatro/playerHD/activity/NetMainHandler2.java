/*
 * Runs channel loading and playback steps for NetMainActivity on the looper it is given, chosen by
 * message code: loading the channel list, loading songs for the channel now playing, skipping to
 * the next track, and loading songs for channels fetched from the server.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.playerHD.entity.SongDetail;
import com.zaltatro.playerHD.utils.ServiceUtil;

public final class NetMainHandler2 extends Handler {
	final NetMainActivity	activity;

	public NetMainHandler2(final NetMainActivity activity,final Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: 
        	// Messages 1 and 3 differ only in the flag passed to loadChannelList.
        	NetMainActivity.loadChannelList(activity, true); 
        	break;
            case 3: NetMainActivity.loadChannelList(activity, false);
        	break;
            case 4: 
            	// Starts from the playing channel id; the loop then replaces it with the last
            	// channel index whose bitrate equals the playing channel's, or leaves the id if
            	// none matches. With bitrates 64, 128, 128 and a playing bitrate of 128, position
            	// ends at 2.
            	int position = NetMainActivity.getPlayingChannelId();
                if (position != -1) {
                	SongDetail playing = NetMainActivity.
                			getPlayingChannel();
                	for (int i = 0; i < NetMainActivity.channels.size(); ++i) {
                        if (((SongDetail)NetMainActivity.
                        		channels.get(i)).getBitrate() == 
                        		playing.getBitrate()) {
                        	position = i;
                        }
                    }
                    NetMainActivity.loadChannelSongs(activity,
                            NetMainActivity.channels, position);
                    // loadAllChannelSongs runs only when the chosen channel has no genre.
                    if (TextUtils.isEmpty(((SongDetail)NetMainActivity.channels.get(position)).getGenre())) {
                    	NetMainActivity.loadAllChannelSongs(activity,
                                NetMainActivity.channels);
                    }
                }
                break;
                    case 5: ServiceUtil.playNextTrack();
        	break;
            case 11: 
            	NetMainActivity.loadAllChannelSongs(activity,
                activity.serverChannels);
            	// The server list is cleared after its songs are loaded, so a repeated message 11
            	// loads nothing unless the list is filled again.
            	activity.serverChannels.clear();
            	break;
            default:
            	break;
        }
	}

}
