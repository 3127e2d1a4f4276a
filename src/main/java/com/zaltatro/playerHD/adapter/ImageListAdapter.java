/*
 * Builds list rows for PlaylistInfo entries in one of two layouts chosen by mode: mode 2 gives an
 * album row with three text fields, and any other value gives a row with only an icon and a title.
 * Entries are appended through addItems and cast back in getView. For icons, getView tags each
 * icon with a resized URL, then shows either a bitmap the ImageLoader returns at once or a default
 * icon. ImageCallbackImpl later fills in bitmaps that arrive afterwards, finding the right icon by
 * that tag inside parentGroup.
 */
package com.zaltatro.playerHD.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.entity.PlaylistInfo;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ImageLoadListener;
import com.zaltatro.playerHD.utils.ImageLoader;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class ImageListAdapter
        extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * This is a raw list, but getView casts every entry to PlaylistInfo, so any other element type
     * fails with ClassCastException when its row is drawn.
     */
    private ArrayList items = new ArrayList();
    private ImageLoader imageLoader;
    /**
     * Only the value 2 selects the album layout; the default of 1, like every other value, selects
     * the picked-music layout.
     */
    private int mode = 1;
    private ImageLoadListener imageCallback = new ImageCallbackImpl(this);
    /**
     * It is set whenever getView inflates a new row, which happens before any load starts, so the
     * image callback always has a group to search.
     */
    ViewGroup parentGroup;

    public ImageListAdapter(Context context) {
        super();
        this.context = context;
        this.imageLoader = new ImageLoader(this.context);
        // The Activity's own inflater is used when there is one; otherwise the system inflater
        // service is used.
        if (context instanceof Activity) {
            this.inflater = ((Activity) context).getLayoutInflater();
        } else {
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    /**
     * 清除imageLoader的缓存。
     */
    public final void clearImageCache() {
        imageLoader.clearCache();
    }

    public final void setMode(int mode) {
        // Set the mode before rows exist, because getView casts a recycled row's tag to the holder
        // type of the current mode.
        this.mode = mode;
    }

    /**
     * 添加item
     * 
     * @param items
     */
    public final void addItems(ArrayList items) {
        // Null or empty input is ignored and entries are only appended. Nothing is redrawn here,
        // so the caller must call notifyDataSetChanged.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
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

        if (mode == 2) {
            AlbumItemHolder holder;
            if (convertView == null) {
                // The parent is remembered so that ImageCallbackImpl can look up rows by tag.
                this.parentGroup = parent;
                // Because the parent is null, the layout params of the XML root are not applied.
                convertView = inflater.inflate(R.layout.net_album_list_item,
                        null);
                holder = new AlbumItemHolder();
                holder.icon = (ImageView) convertView
                        .findViewById(R.id.album_icon);
                holder.title = (TextView) convertView
                        .findViewById(R.id.album_title);
                holder.date = (TextView) convertView
                        .findViewById(R.id.album_date);
                holder.singer = (TextView) convertView
                        .findViewById(R.id.album_singer);
                // The holder is stored on the row, so a convertView passed back later goes through
                // the else branch.
                convertView.setTag(holder);
            } else {
                holder = (AlbumItemHolder) convertView.getTag();
            }

            final PlaylistInfo playlist = (PlaylistInfo) items.get(position);

            holder.title.setText(playlist.getName());
            holder.date.setText(playlist.getDescription());
            holder.singer.setText(playlist.getCoverUrl());
            AppUtils.getDefaultIconSize(context);
            // The icon is built from getCreator, not from getCoverUrl. The value is requested at
            // 150 by 150, and the same value, turned into a file name under netbillImagesDir,
            // names the disk cache file.
            String imageUrl = StringUtil.resizeImageUrl(playlist.getCreator(),
                    150, 150);
            String cacheFile = StoragePaths.netbillImagesDir
                    + StringUtil.toFileName(playlist.getCreator());

            // The tag must be set before loading, because a bitmap that arrives later is matched
            // to this icon by this exact URL.
            holder.icon.setTag(imageUrl);
            Bitmap bitmap = imageLoader.loadBitmap(imageUrl, cacheFile,
                    imageCallback);
            // On null the default icon stays until ImageCallbackImpl receives the bitmap for this
            // URL.
            if (bitmap == null) {
                holder.icon
                        .setImageResource(R.drawable.default_icon);
            } else {
                holder.icon.setImageBitmap(bitmap);
            }
        } else {
            // This branch follows the same flow as the album branch, with a row that holds only an
            // icon and a title.
            PickedMusicHolder holder = null;
            if (convertView == null) {
                this.parentGroup = parent;
                convertView = inflater.inflate(R.layout.picked_music_list_item,
                        null);
                holder = new PickedMusicHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (PickedMusicHolder) convertView.getTag();
            }

            final PlaylistInfo playlist = (PlaylistInfo) items.get(position);

            holder.title.setText(playlist.getName());

            AppUtils.getDefaultIconSize(context);
            String imageUrl = StringUtil.resizeImageUrl(playlist.getCreator(),
                    150, 150);

            AppLog.debugWithTag("dev", "imageurl="+imageUrl);
            String cacheFile = StoragePaths.netbillImagesDir
                    + StringUtil.toFileName(playlist.getCreator());
            holder.icon.setTag(imageUrl);
            Bitmap bitmap = imageLoader.loadBitmap(imageUrl, cacheFile,
                    imageCallback);
            if (bitmap == null) {
                holder.icon
                        .setImageResource(R.drawable.default_icon);
            } else {
                holder.icon.setImageBitmap(bitmap);
            }
        }

        return convertView;
    }

}
