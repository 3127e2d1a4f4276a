/*
 * Sets up a lyric view from layout attributes and stored preferences. The constructors chain to
 * the three-argument form, which reads StyleableAttrs.lyricView by index and the default
 * SharedPreferences, fills the inherited colour, padding, spacing and size fields, and then calls
 * initPaint.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.zaltatro.android.lyric.SlideLyricView;
import com.zaltatro.playerHD.StyleableAttrs;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHDyy.R;

public class KGSlideLyricView extends SlideLyricView {
	private Context context;
	private TypedArray styledAttributes;

	public KGSlideLyricView(Context context) {
		this(context, null);
	}

	public KGSlideLyricView(Context context, AttributeSet attributeset) {
		this(context, attributeset, 0);
	}

	public KGSlideLyricView(Context context, AttributeSet attributeset, int defStyle) {
		super(context, attributeset, defStyle);
		this.context = context;
		styledAttributes = context.obtainStyledAttributes(attributeset,
				StyleableAttrs.lyricView);
		// The attribute colour at index 0 only serves as the default; a saved front-colour
		// preference takes precedence over it.
		int defaultFrontColor = -6566;
		if (styledAttributes != null)
			defaultFrontColor = styledAttributes.getColor(0, -6566);
		String lyricFrontColorKey = this.context
				.getString(R.string.st_lyric_front_color_key);
		highlightColor = PreferenceManager.getDefaultSharedPreferences(
				this.context).getInt(lyricFrontColorKey, defaultFrontColor);

		String lyricBackGroundColorKey = this.context
				.getString(R.string.st_lyric_background_color_key);

		normalColor = PreferenceManager.getDefaultSharedPreferences(
				this.context).getInt(lyricBackGroundColorKey, 0xffffffff);

		paddingLeft = context.getResources().getDimensionPixelSize(
				R.dimen.lyric_padding_width);
		paddingRight = context.getResources().getDimensionPixelSize(
				R.dimen.lyric_padding_width);
		lineSpacing = styledAttributes.getDimensionPixelSize(3, 3);
		displayLineLimit = styledAttributes.getInteger(4, displayLineLimit);
		alignment = styledAttributes.getInteger(7, 1);
		timeColor = styledAttributes.getColor(5, timeColor);
		textSize = styledAttributes.getDimensionPixelSize(2, -1);
		float defaultTextSize = context.getResources().getIntArray(
				R.array.lyr_text_size_value_array)[0];
		// A stored size of 0 is treated as unset and replaced by the first value of
		// lyr_text_size_value_array before the size preference is applied.
		if (PlayerSettings.getLyricTextSize(this.context) == 0.0F)
			PlayerSettings.setLyricTextSize(this.context, defaultTextSize);
		String key = context.getString(R.string.st_lyric_text_size_key);
		setTextSize(PreferenceManager.getDefaultSharedPreferences(context)
				.getFloat(key, defaultTextSize));
		// A TypedArray must not be used after recycle, so this comes after the last attribute
		// read.
		styledAttributes.recycle();
		initPaint();
	}
}
