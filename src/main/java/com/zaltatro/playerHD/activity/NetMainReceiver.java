/*
 * Keeps NetMainActivity's channel state in step with player broadcasts. Track changes record the
 * song in the playing channel's history, rebuild the matching channel's history from the player's
 * playlist and move its stored index. Play-state changes move only the index. Both then update the
 * play-pending flag and the selected channel. A channel-music broadcast reposts code 4 to
 * uiHandler and resets the load flag.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.SongDetail;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class NetMainReceiver extends BroadcastReceiver {
		
	final NetMainActivity activity;

	NetMainReceiver(NetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		int channelId = NetMainActivity.getPlayingChannelId();
		AppLog.debugWithTag("player", "action=" + action + ",index=="
				+ channelId);
		if ("com.kugouhd.android.music.metachanged".equals(action)) {
			// A song is added to history only when a song is loaded, it is channel music, a
			// channel is playing and getPlayingChannel returns an object; the channel's bitrate is
			// passed as a long.
			if (ServiceUtil.getCurrentSongId() != -1 && ServiceUtil.isChannelMusic()) {
			    if(channelId!=-1) {
                    if (NetMainActivity.getPlayingChannel() != null) {
                        NetMainActivity.addSongToHistory(activity, (long) NetMainActivity
                                .getPlayingChannel().getBitrate(),
                                NetMainActivity.getPlayingChannelIndex(),
                                ServiceUtil.getCurrentHash());
                    }
                }
			}
			// The history of the channel whose bitrate matches getRetryCount is rebuilt from
			// the player's current playlist.
			if (ServiceUtil.getCurrentIndex() != -1 && channelId!=-1 && ServiceUtil.isChannelMusic()) {
				int i = ServiceUtil.getCurrentIndex();
				// The loop does not stop at the first match, so every channel with that bitrate is
				// rebuilt.
				for (int j = 0; j < NetMainActivity.channels.size(); j++)
					if (((SongDetail) NetMainActivity.channels.get(j))
							.getBitrate() == ServiceUtil.getRetryCount()) {
						((SongDetail) NetMainActivity.channels.get(j))
								.getHistory().clear();
						KGSong playlist[] = ServiceUtil.getPlaylist();
						int count = playlist.length;
						for (int k = 0; k < count; k++) {
							KGSong song = playlist[k];
							((SongDetail) NetMainActivity.channels.get(j))
									.getHistory().add(song);
						}

						// The index stored is the one after the current song, capped at the last
						// entry; e.g. with 5 songs, index 2 stores 3, index 4 stores 4, and index
						// 5 or more leaves it unchanged.
						if (i < ((SongDetail) NetMainActivity.channels.get(j))
								.getHistory().size()) {
						    if (i + 1 == ((SongDetail) NetMainActivity.channels.get(j))
                                            .getHistory().size())
                            	((SongDetail) NetMainActivity.channels.get(j)).setQualityUnused(i);
					        else
                            	((SongDetail) NetMainActivity.channels.get(j)).setQualityUnused(i + 1);
						}
					}
			}
			// Pending is false only while channel music is actively playing. Paused channel music
			// keeps the channel selected by getRetryCount, and non-channel music clears the
			// selection with -1.
			if (channelId >= 0) {
				if (ServiceUtil.isChannelMusic()) {
					if (ServiceUtil.isPlaybackActive()) {
						NetMainActivity.updatePlayPending(activity, false);
					} else {
						NetMainActivity.updatePlayPending(activity, true);
						NetMainActivity.markChannelSelected(ServiceUtil.getRetryCount());
					}
				} else {
					NetMainActivity.markChannelSelected(-1);
					NetMainActivity.updatePlayPending(activity, true);
				}
			}
		} else if ("com.zaltatro.android.get_channel_music".equals(action)) {
			// Dropping queued code 4 first keeps a single pending copy on uiHandler.
			this.activity.uiHandler
					.removeMessages(4);
			this.activity.uiHandler
			.sendEmptyMessage(4);
			NetMainActivity.resetLoadFlag(activity);
			AppLog.debugWithTag("player", "BroadcastReceiver GET_CHANNEL_MUSIC_ACTION");
		} else  if ("com.kugouhd.android.music.playstatechanged".equals(action)) {
            //处理历史记录
            if (ServiceUtil.getCurrentIndex() != -1 && channelId!=-1 && ServiceUtil.isChannelMusic()) {
                // Same capped next-index rule as for track changes, but applied to
                // getPlayingChannel's existing history without rebuilding it.
                int j = ServiceUtil.getCurrentIndex();
                if (j < NetMainActivity.getPlayingChannel().getHistory().size())
                    if (j + 1 == NetMainActivity.getPlayingChannel().getHistory().size()) {
                        NetMainActivity.getPlayingChannel().setQualityUnused(j);
                    } else {
                        NetMainActivity.getPlayingChannel().setQualityUnused(j + 1);
                    }
            }
            // Same pending and selection rules as for track changes.
            if (channelId >= 0) {
                if (ServiceUtil.isChannelMusic()) {
                    if (ServiceUtil.isPlaybackActive()) {
                        NetMainActivity.updatePlayPending(activity, false);
                    } else {
                        NetMainActivity.updatePlayPending(activity, true);
                        NetMainActivity.markChannelSelected(ServiceUtil.getRetryCount());
                    }
                } else {
                    NetMainActivity.markChannelSelected(-1);
                    NetMainActivity.updatePlayPending(activity, true);
                }
            }
        }
	}

}
