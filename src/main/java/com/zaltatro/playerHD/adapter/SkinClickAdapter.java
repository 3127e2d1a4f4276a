/*
 * A SongAdapter that also keeps a click listener in a protected field for subclasses.
 */
package com.zaltatro.playerHD.adapter;

import android.view.View;

import com.zaltatro.playerHD.skin.SkinActivity;

public class SkinClickAdapter extends SongAdapter {

    protected View.OnClickListener clickListener;

    public SkinClickAdapter(SkinActivity activity, View.OnClickListener clickListener) {
        super(activity);
        this.clickListener = clickListener;
    }
}
