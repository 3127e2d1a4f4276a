/*
 * Backs a list where each row shows a track's album as text and an icon keyed by the track's
 * artist, with items only ever appended through addItems. For each row the icon is tagged with a
 * key built from the artist and the default icon size. An ImageLoader is then asked for that key
 * and a file under the app images directory, and a ListImageCallback finds the row in the ListView
 * by that key when a bitmap arrives.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.entity.TrackStrings;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ImageLoader;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class CommonListAdapter3 extends BaseAdapter {

    private Context context;

    private ArrayList items = new ArrayList(0);

    private ImageLoader imageLoader;

    ListView listView;

    public CommonListAdapter3(ListView listView, Context context) {
        this.listView = listView;
        this.context = context;
        this.imageLoader = new ImageLoader(context);
    }

    /**
     * Appends under the adapter's lock; null or empty lists are skipped.
     */
    public final void addItems(ArrayList rankedItems) {
        synchronized (this) {
            if (rankedItems != null && rankedItems.size() > 0) {
                items.addAll(rankedItems);
            }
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
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        final CommonViewHolder holder;
        View view = convertView;
        if (view == null) {
            final LayoutInflater layoutInflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.common_list_item, null);

            holder = new CommonViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.common_icon);
            holder.text = (TextView) view.findViewById(R.id.common_text);

            view.setTag(holder);

        } else {
            holder = (CommonViewHolder) view.getTag();
        }

        // With a null or empty artist the key stays empty. Otherwise, if getDefaultIconSize
        // returned 64, an artist of " Foo " gives the key "Foo64"; the size suffix keeps keys for
        // different icon sizes apart.
        String tag = "";
        TrackStrings track = (TrackStrings) items.get(position);
        final String location = track.getArtist();
        if (!TextUtils.isEmpty(location)) {
            tag = location.trim() + AppUtils.getDefaultIconSize(context);
        }

        // The file name is built from the untrimmed artist, unlike the key above.
        final String filePath =
                StoragePaths.appsImagesDir + StringUtil.toFileName(track.getArtist());

        holder.icon.setTag(tag);
        final Bitmap bitmap = imageLoader.loadBitmap(tag, filePath,
                new ListImageCallback(this));
        // A null result shows the platform default app icon until the callback replaces it.
        if (bitmap == null) {
            holder.icon
                .setImageResource(android.R.drawable.sym_def_app_icon);
        } else {
            holder.icon.setImageBitmap(bitmap);
        }

        String subtext = track.getAlbum();
        holder.text.setText(subtext);
        return view;

    }

}
