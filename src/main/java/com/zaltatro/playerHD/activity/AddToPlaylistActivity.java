/*
 * Lets the user pick songs to add to a playlist. onCreate reads the target playlist from the
 * intent and loads candidate songs: every playable song for a cloud playlist, otherwise local
 * songs sorted by pinyin. It removes songs already in the playlist and lists the rest with
 * checkboxes. Selection is held in the application object by position and id, and the title shows
 * the total and selected counts. The finish, back and select-all listeners and
 * AddToPlaylistHandler all receive this activity.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.SongListAdapter;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

// 添加到歌单 (main thread, self handler)
public class AddToPlaylistActivity extends BaseListActivity {
    private Button finishButton;
    private CheckBox selectAllBox;
    TextView countText;
    SongListAdapter adapter4;
    boolean showAll = true;
    ArrayList songs;
    int playlistId;
    String playlistName;
    boolean isCloudPlaylist;
    /**
     * Copied from the playlist's TaskRecord when the playlist is a cloud one; otherwise they stay
     * 0.
     */
    int cloudSongCount, cloudSongTotal;

    /**
     * Linear scan on song id: with n songs in the playlist, each check costs up to n comparisons.
     */
    private static boolean containsSongId(KGSong song, KGSong[] songs) {
        for (int i = 0; i < songs.length; ++i) {
            if (songs[i].getId() == song.getId())
                return true;
        }
        return false;
    }

    // 返回 0..size-1 的位置数组
    static int[] toPositionArray(ArrayList list) {
        // Example: a list of 3 gives {0, 1, 2}, while null or an empty list gives an empty array,
        // never null.
        int i = 0;
        int[] positions;
        if (list != null && list.size() > 0) {
            int size = list.size();
            positions = new int[size];
            for (; i < size; i++) {
                positions[i] = i;
            }
            return positions;
        }
        positions = new int[0];
        return positions;
    }
    
    /**
     * Case-insensitive match on track name, so "Hello" matches "hello"; the scan stops at the
     * first hit.
     */
    private static boolean containsSongName(KGSong song, KGSong[] songs) {
        boolean same = false;
        String name;
        for (int i = 0; i < songs.length; ++i) {
            name = songs[i].getTrackName();
            if (name.toLowerCase().equals(song.getTrackName().toLowerCase())) {
                same = true;
                break;
            }
        }
        return same;
    }

    /**
     * Collects ids in list order, and null or an empty list yields an empty array; every element
     * must be a KGSong or the cast fails.
     */
    static long[] toSongIdArray(ArrayList list) {
        long[] ids;
        if (list != null && list.size() > 0) {
            int size = list.size();
            ids = new long[size];
            for (int i = 0; i < size; i++) {
                ids[i] = ((KGSong) list.get(i)).getId();
            }
            return ids;
        }
        ids = new long[0];
        return ids;
    }
    
    /**
     * Keeps only songs not already in the playlist. Type 0 songs with an empty track name are
     * compared by id; other type 0 songs and all type 1 songs are compared by name, and songs of
     * any other type are dropped. Example: if the playlist holds "Song A", then a type 0 "song a"
     * is dropped, a type 1 "Song B" is kept and a type 2 song is dropped.
     */
    private ArrayList filterNewSongs(ArrayList rawSongs) {
        ArrayList songs = new ArrayList();
        KGSong[] songsInThisPlaylist = KGDBOperation.getPlaylistSongArray(this, (long) playlistId);
        boolean existed;
        for(int i=0; i<rawSongs.size(); ++i) {
            if(((KGSong)rawSongs.get(i)).getType() == 0) {
                if (((KGSong) rawSongs.get(i)).getTrackName().equals("")) {
                    existed = containsSongId((KGSong) rawSongs.get(i),
                            songsInThisPlaylist);
                } else {
                    existed = containsSongName((KGSong) rawSongs.get(i),
                            songsInThisPlaylist);
                }
                if (!existed) {
                    songs.add(rawSongs.get(i));
                }
            } else if(((KGSong)rawSongs.get(i)).getType() == 1) {
                existed = containsSongName((KGSong)rawSongs.get(i), songsInThisPlaylist);
                if (!existed) {
                    songs.add(rawSongs.get(i));
                }
            }
        }
        return songs;
    }

    @Override
    protected final void onListItemClick(ListView l, View v, int position,
            long id) {
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
        KugouApplicationHD app = (KugouApplicationHD) getApplicationContext();
        // The checkbox state before the toggle decides the action: a checked box is deselected and
        // an unchecked one selected, then the box is flipped to match.
        if(checkBox.isChecked()) {
            app.deselectItem(position, Long.valueOf(id));
        } else {
            app.selectItem(position, Long.valueOf(id));
        }
        checkBox.toggle();
        // The title shows the adapter total next to the application's current selected count.
        countText
                .setText(getString(R.string.edit_mode_title_count, adapter4
                        .getCount(), ((KugouApplicationHD) getApplication())
                        .getSelectedCount()));
    }

    @Override
    protected final void onSkinUpdated() {
        super.onSkinUpdated();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_to_playlist_activity);
        TextView title = (TextView) findViewById(R.id.common_title_text);
        title.setText(getString(R.string.add_audio));
        finishButton = (Button) findViewById(R.id.add_finish);
        selectAllBox = (CheckBox) findViewById(R.id.title_bar_checkbox);
        ((ImageButton) findViewById(R.id.common_title_back_button)).setOnClickListener(
                new AddToPlaylistBackClickListener(this));
        finishButton.setOnClickListener(new AddToPlaylistFinishClickListener(this));
        selectAllBox.setOnClickListener(
                new SelectAllClickListener(this));
        // Defaults to 0 when the intent carries no playlist id.
        playlistId = getIntent().getIntExtra("playlistid", 0);
        playlistName = getIntent().getStringExtra("playlist_name");
        isCloudPlaylist = getIntent().getBooleanExtra("is_cloud_playlist", false);
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // A cloud playlist with no stored record gets an empty list, so the empty view shows.
        if(isCloudPlaylist) {
            TaskRecord record = KGDBOperation.getPlaylistRecord(this, playlistId);
            if(record != null) {
                cloudSongCount = record.getRetryCount();
                cloudSongTotal = record.getPriority();
                songs = KGDBOperation.getPlayableSongs();
            } else {
                songs = new ArrayList();
            }
        } else {
            songs = KGDBOperation.getSongsSortedByPinyin(this);
        }
        // Filtering happens before the count and the adapter are built, so both reflect only songs
        // that can be added; the count starts with 0 selected.
        songs = filterNewSongs(songs);
        countText = (TextView) findViewById(R.id.common_title_count_text);
        countText.setText(getString(R.string.edit_mode_title_count, songs
                .size(), 0));
        adapter4 = new SongListAdapter(this, songs, null);
        setListAdapter(adapter4);
        // The empty view follows the filtered count.
        if (adapter4.getCount() > 0) {
            findViewById(R.id.empty).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        // Waiting dialog for id 1; touching outside it does not dismiss it.
        case 1:
            ProgressDialog waitingDialog = new ProgressDialog(this);
            dialog = waitingDialog;
            waitingDialog.setMessage(getString(R.string.waiting));
            waitingDialog.setCanceledOnTouchOutside(false);
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler work is dropped, and the selection is cleared because it lives in the
        // application object and would otherwise carry over to the next screen.
        handler3.removeCallbacksAndMessages(null);
        ((KugouApplicationHD)getApplicationContext()).clearSelection();
    }
    
    /**
     * Created during construction, so it binds to the main looper.
     */
    Handler handler3 = new AddToPlaylistHandler(this);
}
