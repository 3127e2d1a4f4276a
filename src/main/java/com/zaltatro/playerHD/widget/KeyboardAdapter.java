/*
 * Supplies the keypad grid's cells, one per image resource. Each cell is inflated from
 * keyboard_item and gets its image, its position stored as a tag and the shared touch listener.
 * charAt maps a position back to the character that the digit listener reports.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaltatro.playerHDyy.R;

final class KeyboardAdapter extends BaseAdapter {
    private Context context;
    final keyboard owner;
    /**
     * Read by position alongside imageResources, so it needs an entry for every cell a listener
     * can touch.
     */
    private char characters[];
    private int imageResources[];
    private View.OnTouchListener touchListener;
    
    public KeyboardAdapter(keyboard owner, Context context, int[] images, char[] characters,
            View.OnTouchListener listener) { 
        super();
        this.owner = owner;
        this.context = context;
        imageResources = images;
        this.characters = characters;
        touchListener = listener;
    }

    public final char charAt(int position) {
        return characters[position];
    }

    public final int getCount() {
        return imageResources.length;
    }

    public final Object getItem(int position) {
        return Integer.valueOf(imageResources[position]);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.keyboard_item, null);
        }
        // The tag is rewritten on every bind, so a recycled cell reports its current position
        // rather than the one it was inflated for.
        convertView.findViewById(R.id.keybtn_parent).setTag(
                R.layout.keyboard_item, Integer.valueOf(position));
        convertView.findViewById(R.id.keybtn_parent).setOnTouchListener(touchListener);
        ((ImageView) convertView.findViewById(R.id.keybtn))
                .setImageResource(imageResources[position]);
        return convertView;
    }
}
