/*
 * Handles taps on the banner gallery's items. Offline it only shows a toast. Online it reads the
 * ListItem stored as the view's tag and acts on its type. Type 1 opens the playlist page with the
 * PlaylistInfo fields as extras, types 2 and 3 open the URL kept in the detail's name, and any
 * other type does nothing.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.ListItem;
import com.zaltatro.playerHD.entity.PlaylistInfo;
import com.zaltatro.playerHDyy.R;

final class BannerClickListener implements View.OnClickListener {

	BannerClickListener(RecommendTabPage recommendtabpage) {
		activity = recommendtabpage;
	}

	public final void onClick(View view) {
		if (!KugouApplicationHD.isOnlineMode()) {
			RecommendTabPage.activity.showToast(R.string.offline_tips);

		} else {
			ListItem listitem = (ListItem) view.getTag();
			switch (listitem.getType()) {
			case 1:

				PlaylistInfo playlistinfo = listitem.getDetail();
				// Each extra carries the field parseBannerList filled from the reply: getCoverUrl
				// holds "singer", getCreator holds "imgurl" and getShareUrl holds the banner
				// description.
				RecommendTabPage.activity.startActivity( 
						(new Intent(RecommendTabPage.activity, LableRecommendSingleActivity.class)).putExtra("tagid", playlistinfo.getPlaylistId()).putExtra("cmd", 107).putExtra("parameter", "cid").putExtra("path", playlistinfo.getTag())
								.putExtra("singer", playlistinfo.getCoverUrl()).putExtra("description", playlistinfo.getShareUrl()).putExtra("imageurl", playlistinfo.getCreator())
								.putExtra("mTitle", playlistinfo.getName()).putExtra("start_activity_mode", 1).putExtra("ctype", playlistinfo.getSortOrder()));
				break;
			case 2:
				RecommendTabPage.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(listitem.getDetail().getName())));

				break;
			case 3:
				RecommendTabPage.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(listitem.getDetail().getName())));
			}
		}
	}

	final RecommendTabPage activity;
}
