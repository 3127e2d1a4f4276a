/*
 * Popup panel for lyric appearance, with a grid of color choices and buttons that step the text
 * size. The constructor loads the layout, reads the color, text size and background color arrays
 * from resources, and restores the saved selection. It then wires the grid and buttons to listener
 * classes that read and write this panel's package-private fields.
 */
package com.zaltatro.playerHD.widget;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class LyricColorPanel extends PopupMenuBase  {
	private int[] colorValues;
	LyricColorAdapter colorAdapter;
	private GridView colorGrid;
	int selectedIndex;
	int[] textSizes;
	int[] backgroundColors;
	/**
	 * The field is static, so all panels share one value, and each new panel overwrites it based
	 * on its screen density.
	 */
	public static int textSizeStep = 2;
	ImageButton increaseButton;
	ImageButton decreaseButton;
	Activity activity;

	public LyricColorPanel(Activity activity) {
		super(activity);
		this.activity = activity;
		// This must come before the findViewById calls below, which look up views in this layout.
		setContentLayout(R.layout.lyric_color_activity);
		colorValues = this.activity.getResources().getIntArray(R.array.lyric_color_value);
		// Screens of 240 dpi or more step the text size by 2; all others step it by 1.
		if (this.activity.getResources().getDisplayMetrics().densityDpi>=240) {
			textSizeStep = 2;
		} else {
			textSizeStep = 1;
		}
		textSizes = this.activity.getResources().getIntArray(R.array.lyr_text_size_value_array);
		backgroundColors = this.activity.getResources().getIntArray(R.array.lyric_background_color_value);
		
		colorAdapter = new LyricColorAdapter(this, colorValues);
		colorGrid = (GridView)findViewById(R.id.lyr_color_seletor);
		colorGrid.setAdapter(colorAdapter);
		colorGrid.setOnItemClickListener(new LyricColorGridClickListener(this));
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.activity);
		selectedIndex = settings.getInt(this.activity.getString(R.string.st_lyric_color_index), 0);
		
		increaseButton= (ImageButton)findViewById(R.id.btn_text_size_increase);
		increaseButton.setOnClickListener(new TextSizeIncreaseListener(this));
		
		decreaseButton = (ImageButton)findViewById(R.id.btn_text_size_decrease);
		decreaseButton.setOnClickListener(new TextSizeDecreaseListener(this));
	}
	
	@Override
    protected final void positionPopup(Rect anchorRect, View contentView) {
		setGravity(Gravity.BOTTOM);
		// The offset is the distance from the anchor's top edge to the screen bottom: a screen
		// height of 800 and an anchor top of 700 give 100.
		setYOffset(getScreenHeight()-anchorRect.top);
	}

	/**
	 * @see com.zaltatro.playerHD.widget.PopupMenuBase#updateItems(java.util.ArrayList)
	 */
	@Override
	protected final void updateItems(ArrayList arraylist) {
		// The list argument is ignored; the grid simply redraws from its existing colors.
		colorAdapter.notifyDataSetChanged();
	}

	/**
	 * @see com.zaltatro.playerHD.widget.PopupMenuBase#onRefresh()
	 */
	@Override
	protected final void onRefresh() {
		
	}

	
}
