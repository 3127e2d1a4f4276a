/*
 * Main-thread handler that applies the results of singer-page loads to the activity's views.
 * Messages 1 and 2 finish the intro header with a Singer or a failure text. Messages 3 and 4
 * handle failure and results for the song list, and 5 and 6 do the same for the album list through
 * listView5 and specialFooter. Each page branch removes its footer first, adds it back only where
 * more data or a no-data state must be shown, and then calls updateListHeight so the list is
 * resized to its adapter. Successful outcomes pass 1 to submitRecordTask, and the intro failure
 * passes 0.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.account.AlbumListResult;
import com.zaltatro.playerHD.account.SongListResult;
import com.zaltatro.playerHD.entity.Singer;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

final class SingerSingleAudioHandler extends Handler
{
    final SingerSingleAudioAndSpecialActivity activity;

    SingerSingleAudioHandler(SingerSingleAudioAndSpecialActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
        {
            Singer singer = (Singer) message.obj;
            // 4 is INVISIBLE, which hides the loading bar while keeping its space; 0 makes the
            // intro text VISIBLE.
            this.activity.headerLoadingBar.setVisibility(4);
            this.activity.singerIntroView.setVisibility(0);
            // The text shown, and broadcast below as the detail extra, is the value returned by
            // getImageUrl.
            this.activity.singerIntroView.setText(singer.getImageUrl());
            this.activity.sendBroadcast(new Intent("com.zaltatro.android.update_singer_introduce").putExtra("detail", singer.getImageUrl()));
            SingerSingleAudioAndSpecialActivity.submitRecordTask(this.activity, 1);
            break;
        }
        case 2:
            this.activity.headerLoadingBar.setVisibility(4);
            this.activity.singerIntroView.setVisibility(0);
            this.activity.singerIntroView.setText(R.string.loading_fail);
            SingerSingleAudioAndSpecialActivity.submitRecordTask(this.activity, 0);
            break;
        case 3:
            // A song-page failure re-adds the footer after removing it, with its text reset by
            // resetSongFooterText.
            SingerSingleAudioAndSpecialActivity.removeSongFooter(this.activity);
            this.activity.getListView().addFooterView(this.activity.loadMoreFooter);
            SingerSingleAudioAndSpecialActivity.resetSongFooterText(this.activity);
            this.activity.updateListHeight(this.activity.songAdapter);
            break;
        case 4:
        {
            SongListResult songListResult = (SongListResult) message.obj;
            if (songListResult != null)
            {
                ArrayList songList = songListResult.getSongs();
                SingerSingleAudioAndSpecialActivity.removeSongFooter(this.activity);
                // A non-empty page appends the songs and puts the server's total in the tab label;
                // for example, getRecordCount 42 gives a label ending in "(42)".
                if ((songList != null) && (songList.size() > 0))
                {
                    this.activity.songAdapter.addSongs(songList);
                    this.activity.songTabButton.setText("\u6b4c\u66f2(" + songListResult.getRecordCount() + ")");
                    // more songs remain on the server: offer the "load more" footer
                    if (songListResult.getRecordCount() > this.activity.songPageSize * this.activity.songPage)
                    {
                        // For example, songPageSize 20 and songPage 2 cover 40 songs, so a count
                        // of 42 adds the footer and a count of 40 leaves it off.
                        this.activity.getListView().addFooterView(this.activity.loadMoreFooter);
                        SingerSingleAudioAndSpecialActivity.showSongMore(this.activity);
                    }
                }
                else if ((songList != null) && (songList.size() == 0) && (this.activity.songPage == 1))
                {
                    // Only an empty first page reaches here: songPage drops to 0 and the footer
                    // returns in its no-data state, while an empty later page leaves the footer
                    // removed.
                    this.activity.songPage--;
                    this.activity.getListView().addFooterView(this.activity.loadMoreFooter);
                    SingerSingleAudioAndSpecialActivity.showSongNoData(this.activity);
                }
                else if (songList != null)
                {
                    songList.size();
                }
                // Every non-null result, including an empty one, reaches the resize and a success
                // record.
                this.activity.updateListHeight(this.activity.songAdapter);
                SingerSingleAudioAndSpecialActivity.submitRecordTask(this.activity, 1);
                break;
            }
            // A null result steps songPage back by one and restores the footer with reset text, as
            // message 3 does.
            this.activity.songPage--;
            SingerSingleAudioAndSpecialActivity.removeSongFooter(this.activity);
            this.activity.getListView().addFooterView(this.activity.loadMoreFooter);
            SingerSingleAudioAndSpecialActivity.resetSongFooterText(this.activity);
            this.activity.updateListHeight(this.activity.songAdapter);
            break;
        }
        case 5:
            SingerSingleAudioAndSpecialActivity.removeSpecialFooter(this.activity);
            this.activity.listView5.addFooterView(this.activity.specialFooter);
            SingerSingleAudioAndSpecialActivity.resetSpecialFooterText(this.activity);
            this.activity.updateListHeight(this.activity.specialDataAdapter);
            break;
        case 6:
        {
            AlbumListResult albumListResult = (AlbumListResult) message.obj;
            // Album results mirror the song branch, using specialPage, specialPageSize,
            // listView5 and specialFooter.
            if (albumListResult != null)
            {
                ArrayList albumList = albumListResult.getAlbums();
                SingerSingleAudioAndSpecialActivity.removeSpecialFooter(this.activity);
                if ((albumList != null) && (albumList.size() > 0))
                {
                    this.activity.specialTabButton.setText("\u4e13\u8f91(" + albumListResult.getRecordCount() + ")");
                    this.activity.specialDataAdapter.addItems(albumList);
                    // more albums remain on the server: offer the "load more" footer
                    if (albumListResult.getRecordCount() > this.activity.specialPageSize * this.activity.specialPage)
                    {
                        this.activity.listView5.addFooterView(this.activity.specialFooter);
                        SingerSingleAudioAndSpecialActivity.showSpecialMore(this.activity);
                    }
                }
                else if ((albumList != null) && (albumList.size() == 0) && (this.activity.specialPage == 1))
                {
                    // As with songs, only an empty first album page drops specialPage to 0 and
                    // shows the no-data footer.
                    this.activity.specialPage--;
                    this.activity.listView5.addFooterView(this.activity.specialFooter);
                    SingerSingleAudioAndSpecialActivity.showSpecialNoData(this.activity);
                }
                else if (albumList != null)
                {
                    albumList.size();
                }
                this.activity.updateListHeight(this.activity.specialDataAdapter);
                SingerSingleAudioAndSpecialActivity.submitRecordTask(this.activity, 1);
                break;
            }
            // A null album result steps specialPage back and restores the footer with reset text,
            // as message 5 does.
            this.activity.specialPage--;
            SingerSingleAudioAndSpecialActivity.removeSpecialFooter(this.activity);
            this.activity.listView5.addFooterView(this.activity.specialFooter);
            SingerSingleAudioAndSpecialActivity.resetSpecialFooterText(this.activity);
            this.activity.updateListHeight(this.activity.specialDataAdapter);
            break;
        }
        default:
            break;
        }
    }
}
