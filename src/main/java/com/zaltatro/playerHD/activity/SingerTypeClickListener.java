/*
 * Opens a singer category from a SingerTypePage tile. Offline, it only shows a toast. Online, it
 * finds the tile's adapter position from the view tags, counts and reports the click, then starts
 * either the singer search screen or the singer list for that category.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.statistics.StatType;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;

final class SingerTypeClickListener implements OnClickListener
{
	final SingerTypePage parent;

	SingerTypeClickListener(SingerTypePage parent)
	{
		this.parent = parent;
	}

	public final void onClick(View view)
	{
		if (!KugouApplicationHD.isOnlineMode()) {
			SingerTypePage.activity.showToast(R.string.offline_tips);
			return;
		}
		int position;
		// The position comes from the tag stored under R.id.singer_type_img when that tag is
		// present and non-empty, otherwise from the view's plain tag. Whichever is used must hold
		// an Integer.
		if (view.getTag(R.id.singer_type_img) == null || TextUtils.isEmpty(view.getTag(R.id.singer_type_img).toString()))
		{
			position = (int) view.getTag();
		}
		else
		{
			position = (int) view.getTag(R.id.singer_type_img);
		}
		String title = null;
		int id = 0;
		switch (view.getId()) {
			case R.id.singer_type_view:
			case R.id.singer_type_img:
				StatType.YUEKU_TAB_CLASSIFICATION.count ++;
				title = parent.adapter.getType(position).getTitle();
				ServiceBridge.addRecord(new ClickReport(SingerTypePage.activity, StatEvent.CLICK_MUSICSINGER, title));
				id = parent.adapter.getType(position).getId();
				break;
			// For any other view id, title stays null and id stays 0, so the else branch below
			// opens SingerListActivity with type 0 and no title.
			default:
				break;
		}
		// Integer.MIN_VALUE marks the singer search entry
		if (id == Integer.MIN_VALUE)
		{
			SingerTypePage.activity.startActivity(new Intent(SingerTypePage.activity, SingerSearchActivity.class).putExtra("start_activity_mode",
					1));
		}
		else
		{
			SingerTypePage.activity.startActivity(new Intent(SingerTypePage.activity, SingerListActivity.class).putExtra("start_activity_mode", 1)
					.putExtra("title_key", title).putExtra("title_type_key", (short) 2).putExtra("type", id));
		}
	}
}
