/*
 * Keeps a list of KGSong objects for a song list view and holds the activity's LayoutInflater for
 * subclasses. Songs are appended through addSongs and can be read back as the live list or as an
 * array; item ids are the song ids.
 */
package com.zaltatro.playerHD.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.skin.SkinActivity;
import com.zaltatro.playerHD.utils.AppConstants;
import com.zaltatro.playerHD.utils.ChannelUtils;

import java.util.ArrayList;

/**
 * 歌曲ListAdapter
 */
public class SongAdapter extends BaseListAdapter {

    private SkinActivity activity = null;
    public ArrayList songs = new ArrayList(0);
    private android.view.LayoutInflater inflater = null;

    public SongAdapter(SkinActivity ctx) {
        activity = ctx;
        inflater = activity.getLayoutInflater();
    }

    /**
     * Appends while holding the adapter's lock; a null list is ignored and duplicate songs are
     * kept.
     */
    public void addSongs(ArrayList list) {
        synchronized (this) {
            if (list != null) {
                songs.addAll(list);
            }
        }
    }

    /**
     * Returns a new array of the current songs, or the shared EMPTY_SONGS array when there are
     * none.
     */
    public final KGSong[] toSongArray() {
        if (songs != null && songs.size() > 0) {
            KGSong[] songArray = new KGSong[songs.size()];
            return (KGSong[]) songs.toArray(songArray);
        }
        return AppConstants.EMPTY_SONGS;
    }

    /**
     * Returns the live list itself, so changes the caller makes show in the adapter.
     */
    public final ArrayList getSongs() {
        return songs;
    }

    public final LayoutInflater getInflater() {
        return inflater;
    }

    public int getCount() {
        return songs.size();
    }

    public Object getItem(int position) {
        return ChannelUtils.isValidIndex(songs, position) ? songs.get(position) : null;
    }

    /**
     * A valid position gives the song's own id; any other position falls back to the position
     * itself.
     */
    public long getItemId(int position) {
        return ChannelUtils.isValidIndex(songs, position) ?
                ((KGSong) songs.get(position)).getId() : position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
