/*
 * Shows songs as edit-mode rows, each with a title, an extension, size or quality text, a
 * type-dependent icon and text colour, and a checkbox. The checked state is not kept in this
 * class: getView asks the application's isItemChecked for the row index and tags the checkbox with
 * that index. The constructor copies the given songs, so removeSong changes only this copy and not
 * the caller's list.
 */
package com.zaltatro.playerHD.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.skin.SkinActivity;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class SongListAdapter extends BaseListAdapter
{
	/**
	 * The adapter's own copy of the songs; the caller's list is not kept.
	 */
	private ArrayList songs = new ArrayList(0);
	public LayoutInflater inflater;
	private SkinActivity activity;
	private int playingIndex;
	private final String highQualityLabel;
	private final String lowQualityLabel;
	private final String highestQualityLabel;
	private View.OnClickListener clickListener;

	/**
	 * A null list gives an empty adapter.
	 */
	public SongListAdapter(SkinActivity paramSkinActivity, ArrayList paramArrayList, View.OnClickListener paramOnClickListener)
	{
		this.activity = paramSkinActivity;
		this.highQualityLabel = paramSkinActivity.getString(R.string.high_quality);
		this.lowQualityLabel = paramSkinActivity.getString(R.string.low_quality);
		this.highestQualityLabel = paramSkinActivity.getString(R.string.highest_quality);
		if (paramArrayList != null)
			this.songs.addAll(paramArrayList);
		this.clickListener = paramOnClickListener;
		// playingIndex is the first position whose song is current. It stays 0 when none matches,
		// when the list is empty, or when isNetPlay is true.
		if ((paramArrayList != null) && (paramArrayList.size() > 0) && (!ServiceUtil.isNetPlay())) {
			int k = paramArrayList.size();
			for (int j = 0; j < k; j++) {
				if (ServiceUtil
						.isCurrentSong((KGSong) paramArrayList.get(j))) {
					this.playingIndex = j;
					break;
				}
			}
		} else {
			this.playingIndex = 0;
		}

		this.inflater = paramSkinActivity.getLayoutInflater();
	}

	/**
	 * Returns null instead of throwing for an out-of-range index.
	 */
	public final KGSong getSong(int paramInt) {
		try {
			KGSong localKGSong = (KGSong) this.songs.get(paramInt);
			return localKGSong;
		} catch (IndexOutOfBoundsException localIndexOutOfBoundsException) {
		}
		return null;
	}

	/**
	 * Removes only the first song with that id; an unknown id changes nothing.
	 */
	public final void removeSong(long paramLong) {
		int i = this.songs.size();
		for (int j = 0; j < i; j++)
			if (((KGSong) this.songs.get(j)).getId() == paramLong) {
				this.songs.remove(j);
				break;
			}
	}

	/**
	 * One id per song, in list order; an empty list gives an empty array.
	 */
	public final long[] getSongIds() {
		long[] arrayOfLong = new long[this.songs.size()];
		for (int i = 0; i < this.songs.size(); i++)
			arrayOfLong[i] = ((KGSong) this.songs.get(i)).getId();
		return arrayOfLong;
	}

	/**
	 * Only the indices 0 to n-1, for example {0, 1, 2} for three songs.
	 */
	public final int[] getPositions() {
		int[] arrayOfInt = new int[this.songs.size()];
		for (int i = 0; i < this.songs.size(); i++)
			arrayOfInt[i] = i;
		return arrayOfInt;
	}

	public final int getCount() {
		return this.songs.size();
	}

	public final Object getItem(int paramInt) {
		return getSong(paramInt);
	}

	public final long getItemId(int paramInt) {
		return ((KGSong) this.songs.get(paramInt)).getId();
	}

	/**
	 * Reuses the SongItemHolder cached in the view tag, so only the first bind of a view inflates
	 * the layout and looks up its children.
	 */
	public final View getView(final int index, View paramView,
			ViewGroup paramViewGroup) {
		View localView = paramView;
		SongItemHolder localSongItemHolder;
		if (localView == null) {
			localView = this.inflater.inflate(R.layout.editmode_audio_list_item,
					null);
			localSongItemHolder = new SongItemHolder();
			localSongItemHolder.icon = (ImageView) localView
					.findViewById(R.id.audio_item_icon);
			localSongItemHolder.extName = ((TextView) localView
					.findViewById(R.id.ext_name));
			localSongItemHolder.title = ((TextView) localView
					.findViewById(R.id.line1));
			localSongItemHolder.checkBox = ((CheckBox) localView
					.findViewById(R.id.checkBox));
			localSongItemHolder.size = ((TextView) localView
					.findViewById(R.id.song_size));
			localView.setTag(localSongItemHolder);
		} else {
			localSongItemHolder = (SongItemHolder) localView.getTag();
		}

		// 歌曲名字
		KGSong localKGSong = (KGSong) this.songs.get(index);
		localSongItemHolder.title.setText(localKGSong.getFileName());
		// 设置选中
		localSongItemHolder.checkBox
				.setChecked(((KugouApplicationHD) this.activity.getApplication())
						.isItemChecked(index));
		// 设置标志
		localSongItemHolder.checkBox.setTag(Integer.valueOf(index));
		// 设置扩展名
		localSongItemHolder.extName.setText(localKGSong.getExtName());

		// For m4a, matched without regard to case, the size column shows quality text instead of
		// the file size.
		String str = localKGSong.getExtName();
		if ("m4a".equalsIgnoreCase(str)) {
			localSongItemHolder.size.setText(localKGSong.getQualityText());
		} else {
			localSongItemHolder.size.setText(localKGSong.getSizeText());

		}

		// 设置颜色图标
		if (localKGSong.getType() == 1) {
			// Type 1 songs get the secondary colour and a hidden icon that still takes space (4 is
			// INVISIBLE); type 0 songs get the primary colour and a shown icon (0 is VISIBLE). For
			// any other type, the colour and icon stay as the reused row last had them.
			localSongItemHolder.title.setTextColor(SkinManager.getInstance(
					this.activity).getSecondaryTextColor());
			localSongItemHolder.icon.setVisibility(4);
		} else if (localKGSong.getType() == 0) {
			localSongItemHolder.title.setTextColor(SkinManager.getInstance(
					this.activity).getPrimaryTextColor());
			localSongItemHolder.icon.setVisibility(0);
		}
		return localView;
	}
}
