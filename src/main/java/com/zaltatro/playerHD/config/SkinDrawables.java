/*
 * Builds skin-dependent drawables from values in SkinSettings and writes those values when a skin
 * is applied. applySkin stores a fixed base color with two lightened variants, the chosen index
 * and several flags, then asks SkinManager to refresh. Each drawable getter checks the
 * custom-color flag first: when it is set, drawables are derived from the stored color string;
 * otherwise a resource id is taken from static arrays on the application class by a stored index,
 * falling back to element 0 when the index is out of range. Normal and pressed pairs go through
 * buildStateDrawable, which maps view states onto one of the two.
 */
package com.zaltatro.playerHD.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHD.utils.BitmapUtils;
import com.zaltatro.playerHD.utils.SkinSettings;
import com.zaltatro.playerHDyy.R;

public abstract class SkinDrawables {

	/**
	 * 使用自定义背景或默认背景时添加背景遮罩
	 */
	public static Drawable withBackgroundOverlay(Context context, Drawable drawable) {
		boolean isCustomBackground = isCustomBackground(context);
		boolean isDefaultBackground = SkinSettings.getInstance(context).getBoolean(R.string.st_use_default_bg_key);
		// The overlay is layered above the given drawable; a null drawable, or one used with
		// neither background flag set, comes back unchanged.
		if ((isCustomBackground || isDefaultBackground) && drawable != null) {
			return new LayerDrawable(new Drawable[] { drawable, new ColorDrawable(Color.parseColor("#22000000")) });
		}
		return drawable;
	}

	private static Drawable buildStateDrawable(Drawable normal, Drawable pressed) {
		// A StateListDrawable uses the first entry whose states all match, so order matters: the
		// first two entries make any view without window focus show normal even while pressed,
		// then pressed or focused-and-enabled show pressed, enabled shows normal, focused while
		// disabled shows pressed, and the wildcard catches everything else.
		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[] { -android.R.attr.state_window_focused, android.R.attr.state_enabled }, normal);
		sld.addState(new int[] { -android.R.attr.state_window_focused, -android.R.attr.state_enabled }, normal);
		sld.addState(new int[] { android.R.attr.state_pressed }, pressed);
		sld.addState(new int[] { android.R.attr.state_focused, android.R.attr.state_enabled }, pressed);
		sld.addState(new int[] { android.R.attr.state_enabled }, normal);
		sld.addState(new int[] { android.R.attr.state_focused }, pressed);
		sld.addState(StateSet.WILD_CARD, normal);
		return sld;
	}

	/**
	 * 是否使用自定义背景
	 */
	public static boolean isCustomBackground(Context context) {
		return SkinSettings.getInstance(context).getBoolean(R.string.st_use_custom_bg_key);
	}

	/**
	 * 应用皮肤
	 */
	public static boolean applySkin(Context context, int index) {
		BitmapUtils.isBackgroundDark();
		// Brightness 1 is read by getBackgroundDrawable as a light theme, which selects the white
		// tint layer there.
		SkinSettings.getInstance(context).putInt4(R.string.st_skin_brightness_key, 1);
		int skinClor = -14515282;
		int lightColor = BitmapUtils.adjustLightness(skinClor, 0.1F);
		int normalLightColor = BitmapUtils.adjustLightness(skinClor, 0.3F);
		// %X prints an int as unsigned hex and %06X only sets a minimum width, so a color int with
		// a non-zero alpha byte yields all eight digits in #AARRGGBB form, which Color.parseColor
		// accepts when getCustomColor's value is read back.
		String colorHexString = String.format("#%06X", skinClor);
		String lightColorHexString = String.format("#%06X", (lightColor & 0xffffffff));
		String normalLightColorHexString = String.format("#%06X", (normalLightColor & 0xffffffff));
		SkinSettings.getInstance(context).putString4(R.string.st_custom_color_key, colorHexString);
		SkinSettings.getInstance(context).putString4(R.string.st_custom_light_color_key, lightColorHexString);
		SkinSettings.getInstance(context).putString4(R.string.st_custom_high_light_color_key, normalLightColorHexString);
		// The default-background flag stays on while the custom and download background flags and
		// paths are cleared below, so withBackgroundOverlay still adds its overlay after a skin is
		// applied.
		SkinSettings.getInstance(context).putBoolean3(R.string.st_use_default_bg_key, true);
		SkinSettings.getInstance(context).putBoolean3(R.string.st_use_custom_color_key, true);
		SkinSettings.getInstance(context).putInt4(R.string.st_state_color_id_key, index);
		// Index -1 is out of range for the non-custom branch of getColorBackground, which would
		// fall back to element 0 there; that branch is skipped while the custom-color flag set
		// above stays on.
		SkinSettings.getInstance(context).putInt4(R.string.st_color_id_index_key, -1);
		// Index 0 records the skin as unchanged and every other index as changed.
		if (index == 0) {
			SkinSettings.getInstance(context).putBoolean3(R.string.st_skin_changed_key, false);
		} else {
			SkinSettings.getInstance(context).putBoolean3(R.string.st_skin_changed_key, true);
		}
		SkinSettings.getInstance(context).putBoolean3(R.string.st_use_custom_bg_key, false);
		SkinSettings.getInstance(context).putBoolean3(R.string.st_use_download_bg_key, false);
		SkinSettings.getInstance(context).putString4(R.string.st_custom_bg_key, "");
		SkinSettings.getInstance(context).putString4(R.string.st_download_bg_key, "");
		SkinSettings.getInstance(context).putInt4(R.string.st_bg_id_index_key, index);
		// Refresh runs after all writes so SkinManager reads the final values.
		SkinManager.getInstance(context).refresh();
		return true;
	}

	/**
	 * 获取带滤镜的皮肤状态背景
	 */
	public static Drawable getBackgroundDrawable(Context context) {
		Drawable bgDrawable = null;
		if (isCustomColor(context)) {
			// The stored string must be a format Color.parseColor accepts, or it throws
			// IllegalArgumentException.
			int color = Color.parseColor(getCustomColor(context));
			int lightColor = BitmapUtils.adjustLightness(color, 0.1F);
			GradientDrawable gradientDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { lightColor,
			        lightColor });

			int drawColor = 0;
			// Brightness 0 picks the dark tint #4C000000 over the normal state; any other value
			// picks the light tint #1AFFFFFF.
			boolean isLightSkinTheme = getSkinBrightness(context) != 0;
			if (!isLightSkinTheme) {
				drawColor = Color.parseColor("#4C000000");
			} else {
				drawColor = Color.parseColor("#1AFFFFFF");
			}
			ColorDrawable colorDrawable = new ColorDrawable(drawColor);
			LayerDrawable normalDrawable = new LayerDrawable(new Drawable[] { gradientDrawable, colorDrawable });
			// The pressed state shows the unmodified custom color, while normal shows the color
			// lightened by 0.1 under the tint.
			LayerDrawable pressedDrawable = new LayerDrawable(new Drawable[] { new GradientDrawable(
			        Orientation.TOP_BOTTOM, new int[] { color, color }) });
			bgDrawable = buildStateDrawable(normalDrawable, pressedDrawable);
		} else {
			int colorIdIndex = SkinSettings.getInstance(context).getInt(R.string.st_state_color_id_key);
			// The index comes from the state color key written by applySkin, not from the color id
			// index key.
			if (colorIdIndex >= 0 && colorIdIndex < KugouApplicationHD.skinStateBackgroundIds.length) {
				bgDrawable = context.getResources().getDrawable(KugouApplicationHD.skinStateBackgroundIds[colorIdIndex]);
			} else {
				bgDrawable = context.getResources().getDrawable(KugouApplicationHD.skinStateBackgroundIds[0]);
			}
		}
		return bgDrawable;
	}

	/**
	 * 获取透明底色的皮肤状态背景
	 */
	public static Drawable getDownloadBackground(Context context) {
		Drawable colorDrawable = null;
		if (isCustomColor(context)) {
			int color = Color.parseColor(getCustomColor(context));
			// Both normal layers use the transparent resource color, so only pressed and focused
			// states show the custom color.
			int colorBg = context.getResources().getColor(R.color.transparent);
			GradientDrawable gradientDrawabled = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { colorBg,
			        colorBg });
			ColorDrawable color2 = new ColorDrawable(colorBg);
			LayerDrawable normalDrawable = new LayerDrawable(new Drawable[] { gradientDrawabled, color2 });

			LayerDrawable pressedDrawable = new LayerDrawable(new Drawable[] { new GradientDrawable(
			        Orientation.TOP_BOTTOM, new int[] { color, color }) });
			colorDrawable = buildStateDrawable(normalDrawable, pressedDrawable);
		} else {
			int colorIdIndex = SkinSettings.getInstance(context).getInt(R.string.st_state_color_id_key);
			if (colorIdIndex >= 0 && colorIdIndex < KugouApplicationHD.skinClearStateBackgroundIds.length) {
				colorDrawable = context.getResources().getDrawable(KugouApplicationHD.skinClearStateBackgroundIds[colorIdIndex]);
			} else {
				colorDrawable = context.getResources().getDrawable(KugouApplicationHD.skinClearStateBackgroundIds[0]);
			}
		}
		return colorDrawable;
	}

	/**
	 * 获取不带滤镜的皮肤背景
	 */
	public static Drawable getColorBackground(Context context) {
		Drawable colorDrawable = null;
		if (isCustomColor(context)) {
			// A plain color with no state list, so it looks the same whether pressed or not.
			colorDrawable = new ColorDrawable(Color.parseColor(getCustomColor(context)));
		} else {
			// This reads the color id index key, which applySkin sets to -1, so a non-custom
			// lookup after applySkin lands on element 0.
			int colorIdIndex = getColorIdIndex(context);
			if (colorIdIndex >= 0 && colorIdIndex < KugouApplicationHD.skinColorIds.length) {
				colorDrawable = context.getResources().getDrawable(KugouApplicationHD.skinColorIds[colorIdIndex]);
			} else {
				colorDrawable = context.getResources().getDrawable(KugouApplicationHD.skinColorIds[0]);
			}
		}
		return colorDrawable;
	}

	/**
	 * 是否使用自定义颜色
	 */
	public static boolean isCustomColor(Context context) {
		return SkinSettings.getInstance(context).getBoolean(R.string.st_use_custom_color_key);
	}

	public static int getColorIdIndex(Context context) {
		return SkinSettings.getInstance(context).getInt(R.string.st_color_id_index_key);
	}

	public static String getCustomColor(Context context) {
		// Returns "#60000000" when nothing is stored.
		return SkinSettings.getInstance(context).getString(R.string.st_custom_color_key, "#60000000");
	}

	public static int getSkinBrightness(Context context) {
		return SkinSettings.getInstance(context).getInt(R.string.st_skin_brightness_key);
	}

	/**
	 * 获取高亮无滤镜皮肤背景
	 */
	public static Drawable getHighlightDrawable(Context context) {
		int color = 0;
		boolean isCustom = isCustomColor(context);
		if (isCustom) {
			color = Color.parseColor(getCustomColor(context));
		} else {
			// Non-custom colors come from skinColorIds at the state color index, with element 0
			// used when the index fails the range check.
			int colorIdIndex = SkinSettings.getInstance(context).getInt(R.string.st_state_color_id_key);
			if (colorIdIndex >= 0 && colorIdIndex < KugouApplicationHD.skinStateBackgroundIds.length) {
				color = context.getResources().getColor(KugouApplicationHD.skinColorIds[colorIdIndex]);
			} else {
				color = context.getResources().getColor(KugouApplicationHD.skinColorIds[0]);
			}
		}
		// Normal is fully transparent and pressed is a solid fill of the chosen color.
		return buildStateDrawable(new ColorDrawable(Color.TRANSPARENT), new LayerDrawable(
		        new Drawable[] { new GradientDrawable(Orientation.TOP_BOTTOM, new int[] { color, color }) }));
	}

}
