package com.zaltatro.playerHD.skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.utils.BitmapUtils;

/**
 * The current skin as the views need it: text colours, the text colour type and the skin
 * drawables. It is read from SkinSettings and kept until refresh, which SkinDrawables.applySkin
 * calls after a new skin is saved.
 * <p>
 * Skin drawables are looked up by entry name. Under TEXT_COLOR_HIGH the "_1" variant of a name is
 * used when it exists, the same rule SkinInflaterFactory applies to tagged images.
 */
public final class SkinManager {
	private static SkinManager instance;

	private final Context context;

	private SkinColorType colorType = SkinColorType.TEXT_COLOR_NORMAL;

	private SkinManager(Context context) {
		this.context = context.getApplicationContext();
		refresh();
	}

	public static synchronized SkinManager getInstance(Context context) {
		if (instance == null) {
			instance = new SkinManager(context);
		}
		return instance;
	}

	private static SkinManager getInstance() {
		return getInstance(KugouApplicationHD.getContext());
	}

	/**
	 * Rereads the saved skin. Skin brightness 1 (a light skin) selects TEXT_COLOR_HIGH.
	 */
	public final void refresh() {
		colorType = SkinDrawables.getSkinBrightness(context) == 1 ? SkinColorType.TEXT_COLOR_HIGH
				: SkinColorType.TEXT_COLOR_NORMAL;
	}

	public final SkinColorType getColorType() {
		return colorType;
	}

	public final int getPrimaryTextColor() {
		return colorType.getPrimaryTextColor();
	}

	public final int getSecondaryTextColor() {
		return colorType.getSecondaryTextColor();
	}

	public final int getTertiaryTextColor() {
		return colorType.getTertiaryTextColor();
	}

	/**
	 * Background colour of lists, header bars and row menus.
	 */
	public final int getBackgroundColor() {
		return context.getResources().getColor(colorType.getBackgroundColorRes());
	}

	/**
	 * The skin colour: the custom colour when one is used, otherwise the preset colour of the saved
	 * index (index 0 when out of range).
	 */
	public static int getThemeColor(Context context) {
		if (SkinDrawables.isCustomColor(context)) {
			try {
				return Color.parseColor(SkinDrawables.getCustomColor(context));
			} catch (IllegalArgumentException e) {
				// An unreadable stored colour falls back to the preset colour.
			}
		}
		int index = SkinDrawables.getColorIdIndex(context);
		if (index < 0 || index >= KugouApplicationHD.skinColorIds.length) {
			index = 0;
		}
		return context.getResources().getColor(KugouApplicationHD.skinColorIds[index]);
	}

	/**
	 * Sets the skin image of the given entry name (a tag or a "skin_theme_image_..." name) as the
	 * view's image. A null or unknown name leaves the image as it is.
	 */
	public static void setThemeImage(Context context, ImageView view, String name) {
		if (view == null || name == null) {
			return;
		}
		int id = getInstance(context).getDrawableId(name);
		if (id != 0) {
			view.setImageResource(id);
		}
	}

	/**
	 * Progress drawable of the playing bar's seek bar: a faint track, the buffered part in a light
	 * skin colour and the played part in the skin colour.
	 */
	public static Drawable getPlayingBarProgressDrawable() {
		SkinManager manager = getInstance();
		int themeColor = getThemeColor(manager.context);
		Drawable track = new ColorDrawable(manager.colorType == SkinColorType.TEXT_COLOR_HIGH ? 0x33000000
				: 0x33FFFFFF);
		Drawable buffered = new ClipDrawable(new ColorDrawable(BitmapUtils.adjustLightness(themeColor, 0.3F)),
				Gravity.LEFT, ClipDrawable.HORIZONTAL);
		Drawable played = new ClipDrawable(new ColorDrawable(themeColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
		LayerDrawable drawable = new LayerDrawable(new Drawable[] { track, buffered, played });
		drawable.setId(0, android.R.id.background);
		drawable.setId(1, android.R.id.secondaryProgress);
		drawable.setId(2, android.R.id.progress);
		return drawable;
	}

	public static int getPlayingBarThumbResId() {
		return getInstance().getDrawableId("skin_theme_image_playingbar_thumb");
	}

	public final int getPlayModeIconRes() {
		return getDrawableId("skin_theme_image_btn_slidingdrawer_playback_playingbar_sequence");
	}

	// Row menu icons

	public final int getAddToIcon() {
		return getDrawableId("audio_list_item_rightmenu_addto");
	}

	public final int getDeleteIcon() {
		return getDrawableId("audio_list_item_rightmenu_delete");
	}

	public final int getDownloadIcon() {
		return getDrawableId("audio_list_item_rightmenu_down");
	}

	public final int getInfoIcon() {
		return getDrawableId("audio_list_item_rightmenu_info");
	}

	public final int getPlayIcon() {
		return getDrawableId("audio_list_item_rightmenu_play");
	}

	public final int getPlayLaterIcon() {
		return getDrawableId("audio_list_item_rightmenu_playlater");
	}

	public final int getRenameIcon() {
		return getDrawableId("audio_list_item_rightmenu_rename");
	}

	public final int getSendToIcon() {
		return getDrawableId("audio_list_item_rightmenu_sendto");
	}

	public final int getShareToIcon() {
		return getDrawableId("ic_context_menu_share");
	}

	public final int getSortTopIcon() {
		return getDrawableId("skin_image_icon_sort_top");
	}

	public final int getSortUpIcon() {
		return getDrawableId("skin_image_icon_sort_up");
	}

	public final int getSortDownIcon() {
		return getDrawableId("skin_image_icon_sort_down");
	}

	public final int getSortBottomIcon() {
		return getDrawableId("skin_image_icon_sort_bottom");
	}

	// Row menu backgrounds: the menu opened under a row on the left or the right half of a grid,
	// and the one of a plain list

	public final int getLeftMenuBackground() {
		return getDrawableId("skin_image_bg_menu_left");
	}

	public final int getRightMenuBackground() {
		return getDrawableId("skin_image_bg_menu_right");
	}

	public final int getMenuBackground() {
		return getDrawableId("skin_image_bg_menu");
	}

	// List icons

	public final int getFolderIcon() {
		return getDrawableId("skin_image_icon_folder");
	}

	public final int getFileIcon() {
		return getDrawableId("skin_image_icon_file");
	}

	public final int getLocalPlaylistIcon() {
		return getDrawableId("btn_playlist_icon");
	}

	public final int getCloudPlaylistIcon() {
		return getDrawableId("btn_playlist_icon_org");
	}

	public final int getBackUpButtonBackground() {
		return getDrawableId("skin_image_btn_back_up");
	}

	// Download state buttons: while downloading the button pauses, while paused it continues

	public final int getDownloadingIcon() {
		return getDrawableId("ic_context_menu_pause");
	}

	public final int getContinueDownloadIcon() {
		return getDrawableId("ic_context_menu_download");
	}

	public final int getWaitingIcon() {
		return getDrawableId("skin_image_icon_download_waiting");
	}

	// Song list header buttons

	public final int getRandomPlayIcon() {
		return getDrawableId("skin_image_icon_random_play");
	}

	public final int getEditModeIcon() {
		return getDrawableId("skin_image_icon_edit_mode");
	}

	public final int getAllFavoriteIcon() {
		return getDrawableId("skin_image_icon_all_favorite");
	}

	/**
	 * Id of the drawable entry, preferring the "_1" variant under TEXT_COLOR_HIGH. 0 when the entry
	 * does not exist.
	 */
	private int getDrawableId(String name) {
		Resources resources = context.getResources();
		String packageName = context.getPackageName();
		if (colorType == SkinColorType.TEXT_COLOR_HIGH) {
			int id = resources.getIdentifier(name + "_1", "drawable", packageName);
			if (id != 0) {
				return id;
			}
		}
		return resources.getIdentifier(name, "drawable", packageName);
	}
}
