/*
 * Turns add outcomes into user feedback. What 1 is a local add with the added count in arg1, and
 * what 2 is a cloud add with a Boolean in obj. Both show a toast, remove dialog 1 and finish the
 * activity. What 3 is a passed server check, and it forwards the TaskRecord to addHandler as what
 * 2 so that the cloud add goes on. What 4 has no case and is ignored.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHDyy.R;

final class CreatePlaylistResultHandler extends Handler {
    final DialogCreatePlaylistAndAddActivity createPlaylistActivity;

    /**
     * This uses the no-argument Handler constructor, so it binds to the looper of the creating
     * thread, which must have one.
     */
    CreatePlaylistResultHandler(DialogCreatePlaylistAndAddActivity activity) {
        createPlaylistActivity = activity;
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case 1:
                // A count of zero or below shows a fixed message instead and sends no playlist
                // update.
                if(msg.arg1 > 0)
                {
                    this.createPlaylistActivity.showToast(R.string.tip_addtoplaylist_success);
                    this.createPlaylistActivity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist"));
                    this.createPlaylistActivity.removeDialog(1);
                }else
                {
                    this.createPlaylistActivity.showToast("歌曲已经存在");
                    this.createPlaylistActivity.removeDialog(1);
                }
                // The activity finishes in both outcomes, so each attempt closes the dialog.
                this.createPlaylistActivity.finish();
            break;
            case 2:
                if(((Boolean)msg.obj).booleanValue())
                {
                    this.createPlaylistActivity.showToast(R.string.tip_addtoplaylist_success);
                    this.createPlaylistActivity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist"));
                    // A cloud success also broadcasts add_net_fav_success, on top of the playlist
                    // update.
                    this.createPlaylistActivity.sendBroadcast(new Intent("com.kugouhd.android.add_net_fav_success"));
                    this.createPlaylistActivity.removeDialog(1);
                } else {
                    this.createPlaylistActivity.showToast("添加云音乐失败");
                    this.createPlaylistActivity.removeDialog(1);
                }
                this.createPlaylistActivity.finish();
            break;
            case 3:
                // A queued what 2 on addHandler is dropped first, so one cloud add is pending for
                // the latest record.
                this.createPlaylistActivity.addHandler.removeMessages(2);
                Message msg2 = new Message();
                msg2.what = 2;
                msg2.obj = msg.obj;
                this.createPlaylistActivity.addHandler.sendMessage(msg2);
            break;
        }
    }
}
