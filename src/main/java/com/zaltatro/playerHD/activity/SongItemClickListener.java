/*
 * Reacts to a tap on a queue popup row. The current song toggles between pause and resume. A
 * channel song plays directly with type 3 when a current index exists. Any other song goes to
 * avatarHandler as message 24 with the row index, 200 ms later.
 */
package com.zaltatro.playerHD.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class SongItemClickListener implements AdapterView.OnItemClickListener
{
    final MediaActivity activity;
    SongItemClickListener(MediaActivity mediaactivity){
    	activity=mediaactivity;
    }
    public final void onItemClick(AdapterView adapterview, View view, int index, long id)
    {
        KGSong curSong;
        
        KGSong item = activity.queuePopup.getSong(index);
        curSong = item;
            if(ServiceUtil.isCurrentSong(curSong))
            {
                if(ServiceUtil.isPlaying())
                {
                	ServiceUtil.pausePlayback();
                } else
                {
                	ServiceUtil.resumePlayback();
                }
            } else if (ServiceUtil.isChannelMusic()) {
				// A current index of -1 means no channel song is loaded, and the tap is ignored.
				if (ServiceUtil.getCurrentIndex() != -1) {
					KGSong newWebSong = activity.queuePopup.getSong(index);
					ServiceUtil.playSong(activity.getApplicationContext(), newWebSong, 3);
				}
			} else {
                Message message = activity.avatarHandler.obtainMessage();
                message.what = 24;
                message.arg1 = index;
                // The pending 24 is removed first, so rapid taps collapse into the last row
                // tapped.
                activity.avatarHandler.removeMessages(24);
                activity.avatarHandler.sendMessageDelayed(message, 200L);
            }
        // Message 90 is sent 200 ms later on every path, including an ignored channel tap.
        activity.uiHandler.sendEmptyMessageDelayed(90, 200L);
    }
}
