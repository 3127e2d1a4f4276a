/*
 * Binds the play queue, an ArrayList of KGSong, to rows. Each row shows a zero-padded track
 * number, except the row at selectedPosition, which shows an album cover. The adapter owns the
 * cover bitmap: loadDefaultCover and setCover both recycle the previous one before replacing it,
 * and getView shows the cover only while it is not recycled. setSongs and setSelectedPosition
 * change data without refreshing, so callers must notify the list afterwards.
 */
package com.zaltatro.playerHD.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.BitmapUtils;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

/**
 * 主界面播放列表数据适配器
 *
 */
public final class PlayQueueAdapter extends BaseListAdapter {
    
	private Activity activity;
    private ArrayList songs;
    /**
     * Index of the currently playing song. It starts at the first row.
     */
    private int selectedPosition = 0;
    /**
     * Bitmap owned by this adapter and recycled whenever it is replaced.
     */
    private Bitmap cover = null;
    
    public PlayQueueAdapter(Activity context) {
        this.activity = context;
        songs = new ArrayList();
        loadDefaultCover(this.activity);
    }
    
    /**
     * 获取当前正在播放的歌曲索引
     * @return
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
    
    /**
     * 根据索引获取对应的歌曲
     * @param position
     * @return
     */
    public KGSong getSong(int position) {
        return (KGSong) this.songs.get(position);
    }
    
    /**
     * 加载默认的专辑封面图
     * @param context
     */
    public void loadDefaultCover(Context context) {
        if(cover != null && !cover.isRecycled()) {
            cover.recycle();
            cover = null;
        }
        // The drawable is converted to a bitmap and passed to addCircleBorder with the avatar size
        // for both sides, the border line width and white. The result becomes the cover.
        int size = context.getResources().getDimensionPixelSize(R.dimen.list_queue_avatar_size);
        int color = context.getResources().getColor(R.color.white);
        int lineWidth = context.getResources().getDimensionPixelSize(R.dimen.list_queue_avatar_line_width);
        Drawable drawable = context.getResources().getDrawable(R.drawable.widget_default_album);
        Bitmap default_cover = BitmapUtils.drawableToBitmap(drawable);
        cover = BitmapUtils.addCircleBorder(default_cover, size, size, lineWidth, color);
    }
    
    /**
     * 设置封面
     * @param bm
     */
    public void setCover(Bitmap bm) {
        if(cover != null && !cover.isRecycled()) {
            cover.recycle();
            cover = null;
        }
        // The adapter takes ownership of bm and will recycle it on the next replacement. Unlike
        // setSongs, this refreshes the list at once.
        cover = bm;
        notifyDataSetChanged();
    }
    
    /**
     * 设置列表数组
     * @param s
     */
    public void setSongs(KGSong[] s) {
        songs.clear();
        // s must not be null. Its songs replace the queue in order.
        for (int i = 0; i < s.length; i++) {
            songs.add(s[i]);
        }
    }
    
    /**
     * 设置当前正在播放的歌曲
     * @param position
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
    
    /**
     * 获取格式化的列表数组
     * @return
     */
    public KGSong[] getSongs() {
        // Returns a new array, so changes to it do not reach the queue.
        return this.songs != null ? (KGSong[])this.songs.toArray(new KGSong[this.songs.size()]) : null;
    }
    
    /**
     * 获取原始的列表List
     * @return
     */
    public ArrayList getSongList() {
        // Returns the stored list itself, so changes to it change the adapter's data.
        return this.songs;
    }
    
    @Override
    public int getCount() {
        return this.songs.size();
    }

    @Override
    public Object getItem(int position) {
        return getSong(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PlayQueueHolder holder;
        if(view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.play_queue_list_item, null);
            holder = new PlayQueueHolder(this);  
            holder.avatarView = (ImageView) view.findViewById(R.id.queue_img_avatar);
            holder.numberView = (TextView) view.findViewById(R.id.queue_txt_num);
            holder.nameView = (TextView) view.findViewById(R.id.queue_txt_name);
            view.setTag(holder);
        } else {
            holder = (PlayQueueHolder) view.getTag();
        }
        
        KGSong song = getSong(position);
        holder.nameView.setText(song.getFileName());
        if(position == getSelectedPosition()) {
            // The playing row shows the cover in place of its number. Without a usable cover, the
            // avatar is removed from the layout.
            holder.numberView.setVisibility(View.INVISIBLE);
            holder.nameView.setSelected(true);
            if(cover != null && !cover.isRecycled()) {
                holder.avatarView.setImageBitmap(cover);
                holder.avatarView.setVisibility(View.VISIBLE);
            } else {
                holder.avatarView.setImageBitmap(null);
                holder.avatarView.setVisibility(View.GONE);
            }
        } else {
            // Every other row must reset the views the playing row changed, because rows are
            // recycled between positions.
            holder.avatarView.setVisibility(View.GONE);
            holder.numberView.setVisibility(View.VISIBLE);
            int index_length = String.valueOf(getCount()).length();
            // Numbers are padded to the digit count of the queue size. With 120 songs, position 4
            // shows 005.
            holder.numberView.setText(String.format("%0" + index_length + "d", position + 1));
            holder.nameView.setSelected(false);
        }
        
        return view;
    }
    
}
