/*
 * Reacts to app and system broadcasts for the media screen by matching the intent action in one
 * if-else chain, so at most one branch runs per intent and unknown actions are ignored. Most
 * branches call back into the MediaActivity it was built with, reading fields such as
 * playbackService, queuePopup, pageScroller and workspace. Network changes instead update static
 * fields on KugouApplicationHD and restart or stop downloads. Song-rename broadcasts update both
 * the playing bar and the queue popup's song list.
 */
package com.zaltatro.playerHD.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zaltatro.download.DownloadManager;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.PlayerStateNotifier;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.FloatingWindow;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.SongTitleParser;

import java.util.ArrayList;

final class MediaActivityBroadcastReceiver extends BroadcastReceiver {

	final MediaActivity activity;

	MediaActivityBroadcastReceiver(MediaActivity mediaActivity) {
		activity = mediaActivity;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The dialog variant exits directly; the plain exit action below first broadcasts a
		// lockscreen exit.
		if ("com.kugouhd.android.app_exit_with_dialog".equals(action))
			activity.exitApp();
		else
		if ("com.kugouhd.android.app_exit".equals(action)) {
			activity.sendBroadcast(new Intent("com.kugouhd.android.lockscreen_exit"));
			activity.exitApp();
		} else
		if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
			// "connectivity" is the platform connectivity service name; a null manager is handled
			// like being offline and stops all downloads.
			ConnectivityManager connectivitymanager = (ConnectivityManager)activity.getSystemService("connectivity");
			if (connectivitymanager != null) {
				// Types 0 and 1 are the platform's mobile and Wi-Fi networks; either one being
				// connected counts as online.
				NetworkInfo mobileInfo = connectivitymanager.getNetworkInfo(0);
				NetworkInfo wifiInfo = connectivitymanager.getNetworkInfo(1);
				if (mobileInfo != null && mobileInfo.isConnected() || wifiInfo != null && wifiInfo.isConnected()) {
					// Proxy flag and network type are refreshed before downloads restart, so the
					// restarted tasks see the new network.
					KugouApplicationHD.proxyNetwork = AppUtils.isProxyNetwork(context);
					KugouApplicationHD.networkType = AppUtils.getNetworkType2(context);
					DownloadManager.getInstance().restartDownload();
					PlayerStateNotifier.getInstance().onNetworkConnected(context);
				} else {
					activity.sendBroadcast(new Intent("com.kugouhd.android.action.all_download_stop"));
				}
			} else {
				activity.sendBroadcast(new Intent("com.kugouhd.android.action.all_download_stop"));
			}
		} else
		if ("com.kugouhd.android.music.startbuffer".equals(action))
			activity.showBuffering();
		else
		if ("com.kugouhd.android.get_config_complete".equals(action))
			MediaActivity.checkUpdateAndPush(activity);
		else
		if ("com.kugouhd.android.user_login_success".equals(action)) {
			// A missing auto_login extra reads as false, so the page scroller hides after any
			// login not marked automatic.
			if (!intent.getBooleanExtra("NavigationActivity.auto_login", false))
				activity.hidePageScroller();
		} else
		if ("com.kugouhd.android.update_queue".equals(action))
			activity.queuePopup.refresh();
		else
		if ("com.kugouhd.android.play_view_screen_on_action".equals(action)) {
			// Keep-screen-on is only applied while page two is showing; a missing screen_on extra
			// turns it off.
			if (activity.workspace != null && activity.pageScroller.isOnPageTwo())
				activity.workspace.setKeepScreenOn(intent.getBooleanExtra("screen_on", false));
		} else
		if ("com.kugouhd.android.song.change.name.success".equals(action)) {
			if (activity.queuePopup != null) {
				try {
					// A null service returns from onReceive itself, so the queue list below is not
					// renamed either.
					if (activity.playbackService == null)
						return;
					// Long.MIN_VALUE is the fallback when the intent carries no _id extra.
					if (intent.getLongExtra("_id", Long.MIN_VALUE) == activity.playbackService.getCurrentSongId()) {
						activity.playbackService.setCurrentSongName(intent.getStringExtra("display_name"));
						// parseArtistAndSong yields artist at index 0 and song at index 1, so
						// index 1 feeds the name label and index 0 the artist label.
						activity.playingBarName.setText(SongTitleParser.getInstance(activity).parseArtistAndSong(activity.playbackService.getDisplayName())[1]);
						activity.playingBarArtist.setText(SongTitleParser.getInstance(activity).parseArtistAndSong(activity.playbackService.getDisplayName())[0]);
						MediaActivity.updateSongName(activity, activity.playbackService.getDisplayName());
					}
				}
				catch (Exception exception) {
				}
				// Exceptions from the current-song update are swallowed so this still runs; only
				// the first queued song with the id is renamed, then the popup redraws.
				ArrayList<KGSong> songs = activity.queuePopup.getSongList();
				for (KGSong song : songs) {
					if (song.getId() == intent.getLongExtra("_id", Long.MIN_VALUE)) {
						song.setDisplayName(intent.getStringExtra("display_name"));
						break;
					}
				}
				activity.queuePopup.refresh();
			}
		} else
		if ("com.kugouhd.android.start_feedbackactivity".equals(action))
			MediaActivity.openFeedback(activity);
		else
		if ("com.kugouhd.android.show_forbidden_tips".equals(action)) {
			// The forbidden type defaults to 1 when the extra is absent.
			int forbiddenType = intent.getIntExtra("forbidden_type", 1);
			activity.startActivityUnchecked(new Intent(activity.getBaseContext(), ForbiddenActivity.class).putExtra("forbidden_type", forbiddenType));
		} else
		if ("com.kugouhd.android.action.download_complete".equals(action)) {
			String key = intent.getStringExtra("key");
			if (DownloadManager.isValidTaskKey(key)) {
				// A valid key splits on '-', e.g. "abc-mp3" gives prefix "abc" and suffix "mp3",
				// compared case-insensitively with the current track's hash and extension.
				String keyPrefix = key.split("-")[0];
				String keySuffix = key.split("-")[1];
				String currentPrefix = ServiceUtil.getCurrentHash();
				String currentSuffix = ServiceUtil.getCurrentExtName();
				if (!TextUtils.isEmpty(keyPrefix) && keyPrefix.equalsIgnoreCase(currentPrefix) && !TextUtils.isEmpty(keySuffix) && keySuffix.equalsIgnoreCase(currentSuffix))
					return;
			}
		} else
		if ("com.kugouhd.android.action.audio_list_changed".equals(action)) {
			// Runs only on page one with screen 0 and the guide not yet recorded; setting the flag
			// stops later list changes from repeating this.
			if (activity.pageScroller.isOnPageOne() && MediaActivity.currentScreen == 0 && !AppUtils.isShowGuidePlayLater(activity)) {
				activity.removeDialog(4);
				FloatingWindow guide = activity.guideHelper;
				AppUtils.setShowGuidePlayLater(activity, true);
			}
		}
	}
}
