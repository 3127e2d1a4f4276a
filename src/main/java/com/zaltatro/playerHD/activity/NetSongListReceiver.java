/*
 * Keeps the net song list screen in step with player and edit broadcasts. List changes resize and
 * redraw the list, and a stop-state change marks the current song. Two actions store a new title
 * before calling ensureListView or openAllFavorite.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetSongListReceiver extends BroadcastReceiver {
	final AbstractNetSongListActivity activity;
	NetSongListReceiver(AbstractNetSongListActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action=intent.getAction();
		
		if("com.kugouhd.android.music.listchanged".equals(action)){
			activity.updateListHeight(activity.adapter2);
			activity.adapter2.notifyDataSetChanged();
		}else if("com.kugouhd.android.music.changeto_stopstate".equals(action)){
			String hash=intent.getStringExtra("currentplayhashvalue");	
			String format=intent.getStringExtra("currentplayextname");
			// The current song is set only when both the hash and the format extras are present;
			// the height is updated either way.
			if(hash!=null&&format!=null){
				activity.adapter2.setCurrentSong(hash,format);
			}
			activity.updateListHeight(activity.adapter2);
		}else if("com.kugouhd.android.net_music_list_edit_mode_action".equals(action)){
			// getStringExtra returns null for a missing extra, so the title can become null here.
			activity.title=intent.getStringExtra("mTitle");
			activity.ensureListView();
		}else if("com.kugouhd.android.net_music_list_all_Favorite_action".equals(action)){
			activity.title=intent.getStringExtra("mTitle");
			activity.openAllFavorite();
		}
	}
}
