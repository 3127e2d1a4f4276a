/*
 * Popup window listing the playback queue under a title that shows the song count. The songs,
 * album cover and playing position all live in the queue adapter. The window's methods pass values
 * to the adapter and call notifyDataSetChanged so the rows redraw. When shown, the window scrolls
 * the list so the playing song sits near the top.
 */
package com.zaltatro.playerHD.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.adapter.PlayQueueAdapter;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

/**
 * 播放队列
 */
public final class PlaybackQueueWindow extends PopupWindow {

	private TextView titleView;
	private ListView queueList;
	private PlayQueueAdapter adapter;

	public PlaybackQueueWindow(Activity context, int width, int height) {
		super(context);
		View anchorView = context.getLayoutInflater().inflate(
				R.layout.playback_queue_layout, null);
		titleView = (TextView) anchorView.findViewById(R.id.queue_txt_title);
		queueList = (ListView) anchorView.findViewById(R.id.ltv_queue);
		setContentView(anchorView);

		setWidth(width);
		setHeight(height);
		setFocusable(true);
		setOutsideTouchable(true);
		// PopupWindow needs a background on older platforms to dismiss on an outside touch, so an
		// empty drawable is set.
		setBackgroundDrawable(new BitmapDrawable());

		adapter = new PlayQueueAdapter(context);
		queueList.setAdapter(adapter);
		queueList.setVerticalScrollBarEnabled(true);
		setAnimationStyle(R.style.KugouQueueAnimation);
		// The window shows the empty-queue title until setSongs supplies a count.
		updateTitle(0);
	}

	private void updateTitle(int number) {
		// A count of zero or less shows the no-songs title; any other count fills the list title's
		// format argument.
		if(number <= 0){
			titleView.setText(Html.fromHtml(KugouApplicationHD.getContext().getString(R.string.title_queue_none)));
		} else {
			titleView.setText(Html.fromHtml(KugouApplicationHD.getContext().getString(R.string.title_queue_list,number)));
		}
	}

	/** 获取到指定 Position 的歌曲 */
	public final KGSong getSong(int position) {
		return adapter.getSong(position);
	}
	/** 设置专辑封面 */
	public final void setCoverBitmap(Bitmap cover) {
		adapter.setCover(cover);
		adapter.notifyDataSetChanged();
	}

	/** 设置歌曲列表的点击事件 */
	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		queueList.setOnItemClickListener(listener);
	}
	/** 设置当前列表的歌曲 */
	public final void setSongs(KGSong[] songs) {
		// A null array counts as zero songs for the title.
		updateTitle(songs == null ? 0 : songs.length);
		adapter.setSongs(songs);
		adapter.notifyDataSetChanged();
	}
	/** 获得当前列表中的歌曲 */
	public final KGSong[] getSongs() {
		return adapter.getSongs();
	}
	
	public final ArrayList getSongList() {
		return adapter.getSongList();
	}
	
	/** 设置正在播放的歌曲的 position */
	public final void setPlayingPosition(int position) {
		// Out-of-range positions, including negative ones, fall back to 0: position 10 in a 5-song
		// queue selects 0.
		if (adapter.getCount() > position && position >= 0) {
			adapter.setSelectedPosition(position);
		}else {
			adapter.setSelectedPosition(0);
		}
	}
	/** 刷新列表 */
	public final void refresh() {
		// Unlike refreshList, this also reloads the default cover before redrawing.
		adapter.loadDefaultCover(KugouApplicationHD.getContext());
		adapter.notifyDataSetChanged();
	}
	/** 刷新列表 */
	public final void refreshList() {
		adapter.notifyDataSetChanged();
	}
	/* 使正在播放的歌曲出现在 ListView 顶部附近 */
    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
    	super.showAtLocation(parent, gravity, x, y);
		// Up to two rows are kept above the playing song: position 5 scrolls to row 3, and
		// position 1 scrolls to row 0.
		if (adapter.getSelectedPosition() >=2){
			queueList.setSelection(adapter.getSelectedPosition() - 2);	
		}else if (adapter.getSelectedPosition() > 0){
			queueList.setSelection(adapter.getSelectedPosition() - 1);			
		}else {
			queueList.setSelection(0);
		}
    } 

}
