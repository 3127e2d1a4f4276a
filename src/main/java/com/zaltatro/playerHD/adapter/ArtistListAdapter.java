/*
 * Backs an artist list: it holds its own copy of ranked items, inflates or recycles a row per
 * position, and fills each row with the item's label and an artist image. The image comes from a
 * SingerImageLoader keyed by the label. When no bitmap comes back at once, a default icon is
 * shown, and an ArtistImageCallback given the list's parent can later swap in the bitmap for the
 * row whose icon tag still equals that label.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.entity.RankedItem;
import com.zaltatro.playerHD.utils.SingerImageLoader;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class ArtistListAdapter extends BaseListAdapter {

    private Context context;

    /**
     * Items are copied into this list rather than sharing the caller's list, so later changes to
     * the caller's list do not reach the adapter.
     */
    private ArrayList items = new ArrayList(0);

    private SingerImageLoader imageLoader;

    public ArtistListAdapter(Context context, ArrayList rankedItems) {
        this.context = context;
        this.imageLoader = new SingerImageLoader(this.context);

        if (rankedItems != null) {
            this.items.addAll(rankedItems);
        }

    }

    public final void clearCache() {
        imageLoader.clearCache();
    }

    /**
     * A null argument keeps the current items; any other list replaces them, and an empty list
     * empties the adapter.
     */
    public synchronized final void setItems(ArrayList rankedItems) {
        if (rankedItems != null) {
            this.items.clear();
            this.items.addAll(rankedItems);
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the item's own position value, not the row index.
        RankedItem item = (RankedItem) items.get(position);
        return item.getPosition();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final ArtistViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new ArtistViewHolder(this);
            final LayoutInflater layoutInflater =
                    (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view =
                    layoutInflater.inflate(R.layout.common_artist_list_item,
                            null);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.text = (TextView) view.findViewById(R.id.line1);
            view.setTag(holder);
        } else {
            holder = (ArtistViewHolder) view.getTag();
        }
        RankedItem item = (RankedItem) items.get(position);
        final String text = item.getLabel();
        // Tagging the icon with the label lets the callback find this exact row; a recycled row
        // has its tag overwritten, so a late bitmap for the old label no longer matches it.
        holder.icon.setTag(text);
        holder.text.setText(text);

        final Bitmap bitmap =
                imageLoader.loadImage(text, holder.icon,
                        new ArtistImageCallback(this, parent));
        if (bitmap != null) {
            holder.icon.setImageBitmap(bitmap);
        } else {
            holder.icon.setImageResource(R.drawable.ic_artist_default);
        }
        return view;
    }

}
