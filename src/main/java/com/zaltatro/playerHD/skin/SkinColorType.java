package com.zaltatro.playerHD.skin;

import com.zaltatro.playerHDyy.R;

/**
 * Text colour type of the current skin. TEXT_COLOR_HIGH is the light skin (skin brightness 1):
 * dark text, the "_1" variants of the skin drawables and the light list background.
 * TEXT_COLOR_NORMAL is the dark skin with light text.
 */
public enum SkinColorType {
	TEXT_COLOR_NORMAL(R.drawable.theme_color_list_0, R.color.white, 0xFFFFFFFF, 0xFFDDDDDD, 0xFFAAAAAA,
			R.color.theme_class_color_0_default),
	TEXT_COLOR_HIGH(R.drawable.list_selector_bg, R.color.black, 0xFF222222, 0xFF555555, 0xFF888888,
			R.color.theme_class_color_1_default);

	private final int tabBackgroundRes;
	private final int textColorStateRes;
	private final int primaryTextColor;
	private final int secondaryTextColor;
	private final int tertiaryTextColor;
	private final int backgroundColorRes;

	private SkinColorType(int tabBackgroundRes, int textColorStateRes, int primaryTextColor,
			int secondaryTextColor, int tertiaryTextColor, int backgroundColorRes) {
		this.tabBackgroundRes = tabBackgroundRes;
		this.textColorStateRes = textColorStateRes;
		this.primaryTextColor = primaryTextColor;
		this.secondaryTextColor = secondaryTextColor;
		this.tertiaryTextColor = tertiaryTextColor;
		this.backgroundColorRes = backgroundColorRes;
	}

	/** Drawable of the main tab buttons. */
	public final int getTabBackgroundRes() {
		return tabBackgroundRes;
	}

	/** Colour resource of the tab button texts, read with getColorStateList. */
	public final int getTextColorStateRes() {
		return textColorStateRes;
	}

	final int getPrimaryTextColor() {
		return primaryTextColor;
	}

	final int getSecondaryTextColor() {
		return secondaryTextColor;
	}

	final int getTertiaryTextColor() {
		return tertiaryTextColor;
	}

	/** Colour resource of list and header backgrounds. */
	final int getBackgroundColorRes() {
		return backgroundColorRes;
	}
}
