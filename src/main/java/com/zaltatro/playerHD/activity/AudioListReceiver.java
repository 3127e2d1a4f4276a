/*
 * Turns broadcast actions into updates of AudioListActivity's list. The playback list-change and
 * playback-end actions reset the playing marker. Scan, update, delete-finished, search and
 * cloud-change actions reload the list from the activity's intent. Playlist updates re-query the
 * database and rebuild or refill adapter5. Rename, clear, add-to-playlist, download-all and
 * edit-mode actions each call one activity method. Each branch returns once it has handled its
 * action, so a broadcast triggers at most one of them.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.playerHD.adapter.LocalAudioAdapter;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.ResultBundle;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

final class AudioListReceiver extends BroadcastReceiver {
    final AudioListActivity activity;

    AudioListReceiver(AudioListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The list-changed and playback-end actions skip every branch here and go to the final
        // else, which resets the playing position.
        if (!"com.kugouhd.android.music.listchanged".equals(action) && !"com.kugouhd.android.music.playbackend".equals(action)) {
            if ("com.kugouhd.android.music.changeto_stopstate".equals(action)) {
                String hashValue = intent.getStringExtra("currentplayhashvalue");
                String extName = intent.getStringExtra("currentplayextname");
                // The filter is applied only when both extras are present and the adapter exists,
                // but the list height below is refreshed in every case.
                if (hashValue != null && extName != null && this.activity.adapter5 != null) {
                    this.activity.adapter5.setFilter(hashValue, extName);
                }

                this.activity.updateListHeight(this.activity.adapter5);
                return;
            }

            if ("com.kugouhd.android.scan_over".equals(action)
                    || "com.kugouhd.android.local_to_netsong".equals(action)
                    || "com.kugouhd.android.update_audio_list".equals(action)
                    || "com.kugouhd.android.delete_audio_over".equals(action)) {
                // These four actions reload with true as the second argument. The download-list
                // refresh further down passes false.
                this.activity.loadFromIntent(this.activity.getIntent(), true);
                return;
            }

            if ("com.kugouhd.android.check_cloud_music_changed".equals(action)) {
                // A missing flag reads as -1, so only an explicit 1 triggers the reload.
                int flag = intent.getIntExtra("flag", -1);
                if (flag == 1) {
                    this.activity.loadFromIntent(this.activity.getIntent(), true);
                }
            } else if ("com.kugouhd.android.action.download_list_refresh".equals(action)) {
                this.activity.loadFromIntent(this.activity.getIntent(), false);
            } else {
                // Because && binds tighter than ||, the playlist-audio update action always enters
                // this branch. The plain playlist update action enters only when listType is 15.
                if ("com.kugouhd.android.update_playlist_audio".equals(action) || "com.kugouhd.android.update_playlist".equals(action) && this.activity.listType == 15) {
                    ArrayList songs = KGDBOperation.getPlaylistSongsOrdered(this.activity, this.activity.playlistId);
                    // The count is written into the title even when it is zero, for example
                    // "Mix(0)". An empty result then returns without touching the adapter or the
                    // visible rows.
                    this.activity.setTitleText((new StringBuilder(String.valueOf(this.activity.getIntent().getStringExtra("title_key")))).append("(").append(songs.size()).append(")").toString());
                    if (songs.size() > 0) {
                        ResultBundle bundle = new ResultBundle();
                        // The same ordered list is given as both albums and songs.
                        bundle.setAlbums(songs);
                        bundle.setSongs(songs);
                        // An existing adapter is refilled. Otherwise a new adapter is built and
                        // registered with adapterObserver, so later changes reach that observer.
                        if (this.activity.adapter5 != null) {
                            this.activity.adapter5.setPlaylist(bundle);
                        } else {
                            this.activity.adapter5 = new LocalAudioAdapter(this.activity, bundle, this.activity, this.activity.menuButtonListener, this.activity, this.activity.createMenu(), this.activity.ensureListView(), null, this.activity.listType);
                            this.activity.adapter5.registerDataSetObserver(this.activity.adapterObserver);
                        }

                        this.activity.updateListHeight(this.activity.adapter5);
                        // Shows the content with VISIBLE (0) and hides the empty view with
                        // INVISIBLE (4), which still keeps its layout space.
                        this.activity.findViewById(R.id.content).setVisibility(0);
                        this.activity.findViewById(R.id.empty).setVisibility(4);
                        this.activity.getListView().getFooterViewsCount();
                        return;
                    }

                    return;
                }

                // The removal broadcast is consumed here without any action; the handlers that
                // send it have already updated the adapter.
                if ("com.kugouhd.android.remove_audio".equals(action)) {
                    return;
                }

                if ("com.kugouhd.android.popmenu.addlocalsong".equals(action) && intent.getBooleanExtra("LocalMusicBroad", false)) {
                    // Opens AddToPlaylistActivity in mode 1 only when the LocalMusicBroad extra is
                    // true. The long playlist id is narrowed to int for the extra.
                    this.activity.startActivity((new Intent(this.activity, AddToPlaylistActivity.class)).putExtra("start_activity_mode", 1).putExtra("playlistid", (int) this.activity.playlistId).putExtra("playlist_name", this.activity.getIntent().getStringExtra("title_key")));
                    return;
                }

                if (EditModeListActivity.actionNames[0].equals(action)) {
                    this.activity.refreshByType(intent);
                    return;
                }

                if (EditModeListActivity.actionNames[2].equals(action)) {
                    int type = intent.getIntExtra("type", -1);
                    // Pending message 9s are dropped before one is sent, so repeated broadcasts
                    // queue a single refresh. The index-0 action is then rebroadcast with the same
                    // type, and it reaches the refreshByType branch above when delivered here.
                    this.activity.playlistHandler.removeMessages(9);
                    this.activity.playlistHandler.sendEmptyMessage(9);
                    this.activity.sendBroadcast((new Intent(EditModeListActivity.actionNames[0])).putExtra("type", type));
                    return;
                }

                if (EditModeListActivity.actionNames[3].equals(action)) {
                    this.activity.refreshByType(intent);
                    return;
                }

                if ("com.kugouhd.android.song.change.name.success".equals(action)) {
                    if (this.activity.adapter5 != null) {
                        ResultBundle playlist = this.activity.adapter5.getPlaylist();

                        // A missing _id extra reads as Long.MIN_VALUE. In each list only the first
                        // song with a matching id is renamed, and then setPlaylist pushes the
                        // change to the rows.
                        for (KGSong song : (ArrayList<KGSong>) playlist.getSongs()) {
                            if (song.getId() == intent.getLongExtra("_id", Long.MIN_VALUE)) {
                                song.setDisplayName(intent.getStringExtra("display_name"));
                                break;
                            }
                        }

                        for (KGSong song : (ArrayList<KGSong>) playlist.getAlbums()) {
                            if (song.getId() == intent.getLongExtra("_id", Long.MIN_VALUE)) {
                                song.setDisplayName(intent.getStringExtra("display_name"));
                                break;
                            }
                        }

                        this.activity.adapter5.setPlaylist(playlist);
                        this.activity.updateListHeight(this.activity.adapter5);
                        return;
                    }

                    return;
                }

                if ("com.kugouhd.android.download_allmusic_start".equals(action)) {
                    this.activity.downloadAllNetSongs();
                    return;
                }

                if ("com.kugouhd.android.search_over".equals(action)) {
                    this.activity.loadFromIntent(this.activity.getIntent(), true);
                    // After the reload, the list scrolls as in case 4 of AudioListHandler: headers
                    // plus the current index. An index of 0 means no scroll, and stopSearch runs
                    // either way.
                    int selection = this.activity.getListView().getHeaderViewsCount();
                    int currentIndex = this.activity.adapter5 != null ? this.activity.adapter5.getCurrentIndex() : 0;
                    if (currentIndex != 0) {
                        selection += currentIndex;
                    } else {
                        selection = 0;
                    }

                    if (selection > 0) {
                        this.activity.getListView().setSelection(selection);
                    }

                    this.activity.stopSearch();
                    return;
                }

                if ("com.kugouhd.android.clear_playlist".equals(action)) {
                    // The empty view is shown before the adapter is cleared. The height refresh
                    // runs even when adapter5 is null.
                    this.activity.showEmpty();
                    this.activity.loadingBar.setVisibility(8);
                    if (this.activity.adapter5 != null) {
                        this.activity.adapter5.clear();
                    }
                    this.activity.updateListHeight(this.activity.adapter5);
                }
            }
        } else {
            LocalAudioAdapter adapter = this.activity.adapter5;
            if (adapter != null) {
                // Resets the playing position and then invalidates the adapter, so every row is
                // redrawn without the old playing marker.
                adapter.resetPlayingPosition();
                adapter.notifyDataSetInvalidated();
            }

        }
    }
}
