/*
 * Opens SingerInfoDetailActivity with the singer's name and the intro text, but only while the
 * intro view is visible (0 is View.VISIBLE). The intent also carries activity index 37 and start
 * mode 1.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

final class SingerInfosClickListener implements android.view.View.OnClickListener
{
	final SingerInfosActivity activity;

	SingerInfosClickListener(SingerInfosActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		if (activity.singerIntroView.getVisibility() == 0)
		{
			Intent intent = new Intent(activity,
					SingerInfoDetailActivity.class);
			intent.putExtra("title_key", activity.singer.getName());
			intent.putExtra("detail", activity.singerIntroView.getText());
			intent.putExtra("activity_index_key", 37).putExtra(
					"start_activity_mode", 1);
			activity.startActivity(intent);
		}
	}
}
