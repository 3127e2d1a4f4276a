/*
 * Applies results to AudioListActivity's list on the thread of the handler's looper, choosing the
 * work by msg.what. Cases 1 and 3 drop deleted songs from adapter5 and announce the removal. Cases
 * 2, 5 and 6 end loading by showing content or the empty view, with 5 and 6 also writing a song
 * count into the title. Case 4 attaches the adapter, case 8 starts random playback, and cases 9
 * and 10 replace the adapter's data. Whatever the case, the handler ends by showing the empty view
 * once the adapter holds zero rows.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.ResultBundle;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.Random;

final class AudioListHandler extends Handler {
    final AudioListActivity activity;

    AudioListHandler(AudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Both locals start at their defaults for every message: selection changes only in case 4,
        // and flag changes only in case 10 when arg1 is 1, so case 8 always passes false.
        int selection = 0;
        boolean flag = false;
        switch (msg.what) {
            case 1:
                // Case 1 expects obj to be a long[] of removed song ids. A null array skips the
                // per-id removal but still refreshes the height and sends every broadcast below.
                long[] ids = (long[]) msg.obj;
                if (ids != null) {
                    long[] removedIds = ids;
                    int count = ids.length;

                    for (int index = 0; index < count; ++index) {
                        long id = removedIds[index];
                        this.activity.adapter5.removeSongById(id);
                    }
                }

                this.activity.updateListHeight(this.activity.adapter5);
                // The broadcasts go out in a fixed order: removal first, then dialog 2 is closed,
                // then the delete-finished action, which AudioListReceiver answers by reloading
                // from the intent, and last the waiting-dialog removal with result 2.
                this.activity.sendBroadcast((new Intent("com.kugouhd.android.remove_audio")));
                this.activity.removeDialog(2);
                this.activity.sendBroadcast((new Intent("com.kugouhd.android.delete_audio_over")));
                Intent resultIntent = new Intent();
                this.activity.sendBroadcast(resultIntent.setAction("com.kugouhd.android.remove_watting_dialog").putExtra("result", 2));
                break;
            case 2:
                this.activity.removeDialog(2);
                this.activity.updateListHeight(this.activity.adapter5);
                this.activity.showContent();
                this.activity.loadingBar.setVisibility(8);
                break;
            case 3:
                // arg1 holds the adapter position of the single removed song. It is not an id,
                // unlike the array in case 1.
                this.activity.adapter5.removeAt(msg.arg1);
                this.activity.updateListHeight(this.activity.adapter5);
                this.activity.sendBroadcast(new Intent("com.kugouhd.android.remove_audio"));
                this.activity.removeDialog(2);
                this.activity.sendBroadcast(new Intent("com.kugouhd.android.delete_audio_over"));
                this.activity.showToast(R.string.tip_removefromplaylist_success);
                break;
            case 4:
                this.activity.setListAdapter(this.activity.adapter5);
                // obj must be a Boolean. True asks for a scroll to the song the adapter marks as
                // current.
                if ((Boolean) msg.obj) {
                    int headerCount = this.activity.getListView().getHeaderViewsCount();
                    int currentIndex = this.activity.adapter5.getCurrentIndex();
                    // Header views take list positions, so they are added to the index. For
                    // example, 2 headers and current index 5 give selection 7. A current index of
                    // 0 leaves selection at 0, and no scroll happens.
                    if (currentIndex != 0) {
                        selection = headerCount + currentIndex;
                    }

                    if (selection > 0) {
                        this.activity.getListView().setSelection(selection);
                    }
                }

                break;
            case 5:
                // The title is the intent's title extra followed by the count from obj in
                // parentheses, for example "Songs(12)". String.valueOf turns a missing extra into
                // the text "null".
                this.activity.setTitleText((new StringBuilder(String.valueOf(this.activity.getIntent().getStringExtra("title_key")))).append("(").append((Integer) msg.obj).append(")").toString());
                this.activity.updateListHeight(this.activity.adapter5);
                this.activity.showContent();
                this.activity.loadingBar.setVisibility(8);
                break;
            case 6:
                this.activity.setTitleText((new StringBuilder(String.valueOf(this.activity.getIntent().getStringExtra("title_key")))).append("(0)").toString());
                this.activity.showEmpty();
                this.activity.loadingBar.setVisibility(8);
                break;
            case 7:
                // Hides the title bar container with GONE (8), so it no longer takes layout space.
                this.activity.findViewById(R.id.common_title_bar_container).setVisibility(8);
                break;
            case 8:
                KGSong[] songs = this.activity.adapter5.getSongArray();
                if (songs != null) {
                    Random random = new Random();
                    int songIndex;
                    // Random.nextInt throws for a bound of zero, so an empty array takes index 0
                    // instead of calling it.
                    if (songs.length == 0) {
                        songIndex = 0;
                    } else {
                        songIndex = random.nextInt(songs.length);
                    }

                    ServiceUtil.playSongsWithFlag(this.activity, songs, songIndex, flag);
                    // The song index is mapped back to a list position so the list scrolls to the
                    // song that started.
                    int position = this.activity.adapter5.getPositionOf(songIndex);
                    this.activity.getListView().setSelection(position);
                }

                break;
            case 9:
                if (msg.obj != null) {
                    // A null obj leaves the adapter's songs unchanged, but dialog 2 is closed in
                    // either case.
                    this.activity.setAdapterSongs((ArrayList) msg.obj);
                }
                this.activity.removeDialog(2);

                break;
            case 10:
                // The instanceof test also rejects a null obj. arg1 equal to 1 is the only value
                // that passes true to updateAdapter.
                if (msg.obj != null && msg.obj instanceof ResultBundle) {
                    ResultBundle bundle = (ResultBundle) msg.obj;
                    if (msg.arg1 == 1) {
                        flag = true;
                    }

                    this.activity.updateAdapter(bundle, flag);
                }

                break;
            default:
                break;
        }

        // This runs after every message, including unknown ones, so an emptied adapter always
        // switches the screen to the empty view.
        if (this.activity.adapter5 != null && this.activity.adapter5.getCount() == 0) {
            this.activity.showEmpty();
        }
    }
}
