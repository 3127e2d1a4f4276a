/*
 * Executes song list actions for AbstractNetSongListActivity on the looper it is given: code 1
 * plays the activity's songArray shuffled, code 2 inserts the song in obj at position arg1, and
 * code 3 shares the song file and then closes the share helper.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class NetSongListHandler extends Handler {
	final AbstractNetSongListActivity activity;
	
	public NetSongListHandler(final AbstractNetSongListActivity activity,final Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
         switch (msg.what) {
         	case 1: 
         		ServiceUtil.playSongsShuffled(activity.getApplicationContext(), 
         				activity.songArray);
         		break;
         	case 2: 
         		// A song that is already the current one is not inserted again.
         		if (!ServiceUtil.isCurrentSong((KGSong)msg.obj)) {
         			ServiceUtil.insertSong((KGSong)msg.obj, msg.arg1);
         		}
                 break;
         	case 3: 
         		KGSong song = (KGSong)msg.obj;
         		AppUtils.shareSongFile((Context) activity,
         				song.getFileName(), song.getHash(), song.getDuration(), song.getArtistName());
                 activity.shareHelper.dismiss();
         		break;
         	default:
         		break;
         }
        }
}
