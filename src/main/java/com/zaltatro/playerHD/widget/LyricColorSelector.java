package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.zaltatro.playerHDyy.R;

/**
 * Grid of the lyric colors; a tap stores the tapped color in selectedColor.
 */
public class LyricColorSelector extends GridView {
	final Context context;
	final int[] colors;
	int selectedColor;
	LyricColorListener colorListener;

	public LyricColorSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		colors = context.getResources().getIntArray(R.array.lyric_color_value);
		// Starts on the first color, as the lyric color panel does with nothing saved.
		selectedColor = colors.length > 0 ? colors[0] : 0;
		setAdapter(new ColorGridAdapter(this, colors));
		setOnItemClickListener(new LyricColorSelectorClickListener(this));
	}
}
