/*
 * Applies SingerInfosDataHandler's results on the creating thread. Codes 1 and 2 settle the intro:
 * 1 shows the singer's text, broadcasts it under the action SingerIntroduceReceiver listens for
 * and reports success, while 2 shows the failure text and reports failure. Codes 3 to 5 settle the
 * weibo area: 3 hides every placeholder, 4 shows the failure text and 5 shows the no-weibo
 * message.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHD.entity.Singer;
import com.zaltatro.playerHDyy.R;

final class SingerInfosHandler extends Handler
{
	final SingerInfosActivity activity;

	SingerInfosHandler(SingerInfosActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 1:
			Singer singerDetail = (Singer) message.obj;
			// Visibility values: 0 is VISIBLE, 4 is INVISIBLE and 8 is GONE.
			activity.loadingView.setVisibility(4);
			activity.singerIntroView.setVisibility(0);
			// The intro text shown and broadcast comes from the fetched Singer's getImageUrl.
			activity.singerIntroView.setText(singerDetail.getImageUrl());
			activity.sendBroadcast(new Intent(
					"com.zaltatro.android.update_singer_introduce")
					.putExtra("detail", singerDetail.getImageUrl()));
			SingerInfosActivity.reportStatistics(activity, 1);
			break;
		case 2:
			activity.loadingView.setVisibility(4);
			activity.singerIntroView.setVisibility(0);
			activity.singerIntroView.setText(R.string.loading_fail);
			SingerInfosActivity.reportStatistics(activity, 0);
			break;
		case 3:
			Object obj = message.obj;
			activity.loadingView.setVisibility(8);
			activity.listLoadingBar.setVisibility(8);
			activity.noWeiboImage.setVisibility(8);
			activity.noWeiboView.setVisibility(8);
			break;
		case 4:
			activity.loadingView.setVisibility(0);
			activity.listLoadingBar.setVisibility(8);
			activity.noWeiboImage.setVisibility(0);
			activity.noWeiboView.setVisibility(0);
			activity.noWeiboView.setText(R.string.loading_fail);
			break;
		case 5:
			activity.loadingView.setVisibility(0);
			activity.listLoadingBar.setVisibility(8);
			activity.noWeiboImage.setVisibility(0);
			activity.noWeiboView.setVisibility(0);
			activity.noWeiboView.setText(activity.getString(
					R.string.no_singer_weibo, activity.singer.getName()));
			break;
		default:
			break;
		}
	}
}
