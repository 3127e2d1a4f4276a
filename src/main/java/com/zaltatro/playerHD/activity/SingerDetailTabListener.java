/*
 * Switches SingerDetailActivity's tabs when the radio selection changes, but only in online mode.
 * Each known radio id maps to tab index 0, 1 or 2. It moves the colored indicator to that tab's
 * color view and reapplies the skin color background to the divider view.
 */
package com.zaltatro.playerHD.activity;

import android.widget.RadioGroup;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHDyy.R;

final class SingerDetailTabListener implements
		android.widget.RadioGroup.OnCheckedChangeListener
{
	final SingerDetailActivity activity;

	SingerDetailTabListener(SingerDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radiogroup, int i)
	{
		// When offline, the tip is shown and the method returns before tabIndex, hookEmpty or the
		// tab host are touched.
		if (!KugouApplicationHD.isOnlineMode())
		{
			activity.showOfflineTip();
			return;
		}

		switch (i)
		{
		case R.id.tab_singer_info:
			activity.tabIndex = 0;
			SingerDetailActivity.showTabIndicator(activity,
					R.id.tab_first_color_view);
			SingerDetailActivity.setBackgroundKeepPadding(activity.findViewById(
					R.id.tab_divider_view), SkinDrawables.getColorBackground(activity));
			break;
		case R.id.tab_single_music:
			activity.tabIndex = 1;
			SingerDetailActivity.showTabIndicator(activity,
					R.id.tab_second_color_view);
			SingerDetailActivity.setBackgroundKeepPadding(activity.findViewById(
					R.id.tab_divider_view), SkinDrawables.getColorBackground(activity));
			break;
		case R.id.tab_ablum_music:
			activity.tabIndex = 2;
			SingerDetailActivity.showTabIndicator(activity,
					R.id.tab_third_color_view);
			SingerDetailActivity.setBackgroundKeepPadding(activity.findViewById(
					R.id.tab_divider_view), SkinDrawables.getColorBackground(activity));
			break;
		// Unknown ids keep the previous tabIndex, but the views and tab bar are still refreshed
		// with it.
		default:
			break;
		}
		// On each online change, including the default case, hookEmpty runs before the tab host
		// switches.
		activity.hookEmpty();
		activity.tabHost.setCurrentTab(activity.tabIndex);
	}
}
