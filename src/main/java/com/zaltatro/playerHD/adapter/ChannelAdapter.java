/*
 * Binds a list of SongDetail channels to rows that show a thumbnail, a name and a mark arrow, and
 * reports row taps as positions. getView builds a thumbnail URL from the channel genre and
 * imageSize and asks the ImageLoader for the bitmap. A default icon shows until
 * ChannelImageCallback finds the icon by its URL tag and fills it in. Each row frame carries its
 * position as a tag, which onClick reads back and passes to the PositionListener.
 * getSongsOfChannel lets callers fetch a channel's history as an array, chosen by bitrate.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.activity.NetMainActivity;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.ScreenSize;
import com.zaltatro.playerHD.entity.SongDetail;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.AppConstants;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ImageLoader;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

/**
 * 声音频道Adapter
 */
public final class ChannelAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * Thumbnail width and height in pixels requested from the server; the constructor lowers it to
     * 85 on the HSCREEN and LSCREEN screen types.
     */
    private int imageSize = 145; // 图片宽高
    private Context context = null;
    private ArrayList channels = null;
    private AnimationDrawable playAnim = null;
    private LayoutInflater inflater = null;
    private ImageLoader imageLoader = null;
    private PositionListener listener = null;
    private View.OnClickListener clickListener = null;
    private boolean playingEnabled = false;

    /**
     * The channels list is kept by reference, not copied, so later changes to it show on the next
     * redraw; getCount needs it to be non-null.
     */
    public ChannelAdapter(Context ctx, View.OnClickListener l,
                          ArrayList channels, boolean playingEnabled,
                          PositionListener listener) {
        this.context = ctx;
        this.listener = listener;
        imageLoader = new ImageLoader(ctx);
        this.clickListener = l;

        // Both listed screen types ask for 85-pixel thumbnails, so a row image URL ends in
        // &width=85&height=85 instead of 145.
        if (ScreenSize.HSCREEN == AppUtils.getScreenType(context)) {
            imageSize = 85;
        } else if (ScreenSize.LSCREEN == AppUtils.getScreenType(context)) {
            imageSize = 85;
        }

        this.channels = channels;
        this.playingEnabled = playingEnabled;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        playAnim = (AnimationDrawable) context.getResources().getDrawable(
                R.drawable.channel_play_anim);
    }

    /**
     * Forwards to the ImageLoader built in the constructor; each adapter owns its own loader and
     * so its own cache.
     */
    public final void clearImageCache() {
        imageLoader.clearCache();
    }

    /**
     * Scans channels in order for one whose bitrate equals type and returns its history as a
     * KGSong array. A match whose history is null or empty does not end the scan, so later
     * channels with the same bitrate are still tried. With no usable match, or a null channel
     * list, the shared EMPTY_SONGS array is returned.
     */
    public final KGSong[] getSongsOfChannel(int type) {
        if (channels != null) {
            for (int i = 0, size = channels.size(); i < size; i++) {
                SongDetail ch = (SongDetail) channels.get(i);
                if (ch.getBitrate() == type) {
                    ArrayList list = ch.getHistory();
                    if (list != null && list.size() > 0) {
                        KGSong[] songs = new KGSong[list.size()];
                        // The array is sized exactly, so toArray fills it and returns it without
                        // allocating another.
                        return (KGSong[]) list.toArray(songs);
                    }
                }
            }
        }
        return AppConstants.EMPTY_SONGS;
    }

    @Override
    public final int getCount() {
        return channels.size();
    }

    @Override
    public final Object getItem(int position) {
        // A position outside the list gives null instead of throwing.
        return (position >= 0 && position < channels.size()) ?
                channels.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        AppLog.debugWithTag("kugou", "getView==========position============" + position);
        GroupItemHolder holder = null;

        // Rows are inflated once and then recycled; the holder kept in the view tag avoids
        // repeated findViewById calls.
        if (null == convertView) {
            holder = new GroupItemHolder();
            convertView = inflater.inflate(R.layout.channel_list_item, null);
            holder.frame = (FrameLayout) convertView.findViewById(R.id.content_view);
            holder.icon = (ImageView) convertView.findViewById(R.id.channel_item_icon);
            holder.arrow = (ImageView) convertView.findViewById(R.id.channel_item_mark);
            holder.title = (TextView) convertView.findViewById(R.id.channel_item_name_text);
            convertView.setTag(holder);
        } else {
            holder = (GroupItemHolder) convertView.getTag();
        }

        // A position past the end of the list leaves the recycled row as it was and returns it
        // unchanged.
        if (position < channels.size()) {
            SongDetail ch = (SongDetail) channels.get(position);
            // The text color is set on every bind so that recycled rows follow the current skin.
            holder.title.setTextColor(SkinManager.getInstance(context).getPrimaryTextColor());
            String genre = ch.getGenre();
            int bmW = imageSize;
            int bmH = imageSize;
            StringBuilder sb = new StringBuilder();
            // Example: genre g with imageSize 145 gives the thumbnail URL followed by
            // ?cmd=506&path=, the radio image prefix, g, then &width=145&height=145.
            sb.append(ServerConfig.getInstance().getThumbnailUrl())
                    .append("?cmd=506")
                    .append("&path=").append(ServerConfig.getInstance().getRadioImagePrevUrl())
                    .append(genre).append("&width=").append(bmW).append("&height=").append(bmH);
            String imageUrl = sb.toString();
            // The local cache file name comes from the full URL, so different sizes of the same
            // genre image are stored apart.
            String saveName = new StringBuilder(String.valueOf(StoragePaths.channelImagesDir))
                    .append(StringUtil.toFileName(imageUrl)).toString();
            // Tagging the icon with its URL lets ChannelImageCallback find this view when a late
            // download finishes; a recycled row rebound to another URL no longer matches and is
            // not overwritten.
            holder.icon.setTag(imageUrl);
            Bitmap photo = imageLoader.loadBitmap(imageUrl, saveName,
                    new ChannelImageCallback(this, parent));
            // A null result means the bitmap is not yet available; the default icon shows until
            // the callback sets the real one.
            if (null == photo) {
                holder.icon.setImageResource(R.drawable.channel_list_icon_default);
            } else {
                holder.icon.setImageBitmap(photo);
            }
            // The position is stored on the frame under the content_view key so that onClick can
            // read it back.
            holder.frame.setTag(R.id.content_view, Integer.valueOf(position));
            holder.frame.setOnClickListener(this);
            holder.title.setText(ch.getSourcePath());
            // The arrow is hidden first because a recycled row may still show it from a favourite
            // channel.
            holder.arrow.setVisibility(View.INVISIBLE);
            // Binding a favourite channel in random mode writes its bitrate to
            // NetMainActivity.pageState. That value therefore depends on which rows have
            // been drawn.
            if (ServiceUtil.isChannelMusic() && ch.isFavorite()) {
                NetMainActivity.pageState = ch.getBitrate();
                holder.arrow.setVisibility(View.VISIBLE);
            } else {
                try {
                    // 结果未使用,异常忽略
                    ch.getHistory().get(ch.getQuality());
                } catch (Exception e) {
                }
                holder.arrow.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public final void onClick(View v) {
        if (null != listener) {
            int position = 0;
            // Any view other than the content frame reports position 0.
            if (R.id.content_view == v.getId()) {
                position = ((Integer) v.getTag(R.id.content_view));
            }

            listener.onPositionChanged(position);
        }
    }
}
