/*
 * List adapter that shows one radio-button row per named lyric text size and checks the row at the
 * activity's selectedIndex. Names come from one array and sizes from a parallel array at the same
 * index. Rows are recycled through a LyricTextSizeHolder kept as the view tag. Every radio button
 * shares the activity's click listener, which tells rows apart by a position tag.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

final class LyricTextSizeAdapter extends BaseAdapter
{
	LyricTextSizeAdapter(LyricTextSizeActivity paramLyricTextSizeActivity, Context paramContext,
 String[] paramArrayOfString, int[] paramArrayOfInt)
	{
		super();
		activity = paramLyricTextSizeActivity;

		this.textSizeNames=paramArrayOfString;
		this.textSizeValues=paramArrayOfInt;

		inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
	}

	public final int getCount()
	{
		int i = 0;
		// A null names array gives an empty list. The count follows only the names array, so the
		// values array must be at least as long.
		if (textSizeNames != null)
			i = this.textSizeNames.length;
		return i;
	}

	public final Object getItem(int paramInt)
	{
		// Returns the size value, boxed, rather than the display name.
		return Integer.valueOf(textSizeValues[paramInt]);
	}

	public final long getItemId(int paramInt)
	{
		return paramInt;
	}

	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		LyricTextSizeHolder paramlyricsizeholder;
		if (paramView == null)
		{
			paramView = this.inflater.inflate(R.layout.lyric_textsize_item, null);

			paramlyricsizeholder=new LyricTextSizeHolder(activity);


			paramlyricsizeholder.titleView = ((TextView)paramView.findViewById(R.id.title));
			paramlyricsizeholder.selectButton = ((RadioButton)paramView.findViewById(R.id.select));
			paramView.setTag(paramlyricsizeholder);
		}
		else
		{
			paramlyricsizeholder = ((LyricTextSizeHolder)paramView.getTag());
		}

		paramlyricsizeholder.titleView.setText(textSizeNames[paramInt]);
		// Both branches are needed, because a recycled row may still be checked from the position
		// it showed before.
		if (activity.selectedIndex == paramInt)
			paramlyricsizeholder.selectButton.setChecked(true);
			else{
			paramlyricsizeholder.selectButton.setChecked(false);
		        }
     	// The shared click listener reads this position tag to learn which row was tapped.
     	paramlyricsizeholder.selectButton.setTag(R.id.lyrict_text_size_radiobutton, Integer.valueOf(paramInt));


		paramlyricsizeholder.selectButton.setOnClickListener(activity.clickListener);
		return paramView;

	}

	private LayoutInflater inflater;
	private String[] textSizeNames;
	private int[] textSizeValues;

	final LyricTextSizeActivity activity;
}
