/*
 * Home-screen widget provider that binds the widget's buttons to pending intents and asks a
 * runtime receiver to fill in its content. On each update it inflates appwidget_layout2, binds
 * click intents, pushes the views to the given widget ids, then broadcasts a musicservicecommand
 * with command appwidgetupdate2 and those ids. A playmodechanged broadcast sends the same command
 * without ids. Button taps go straight to KugouPlaybackService as explicit service intents; the
 * artist image opens MediaActivity instead.
 */
package com.zaltatro.playerHD.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zaltatro.playerHD.activity.MediaActivity;
import com.zaltatro.playerHD.service.KugouPlaybackService;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHDyy.R;

public class KugouAppWidgetProvider2 extends AppWidgetProvider {
	private static KugouAppWidgetProvider2 instance;

	/**
	 * Creates the shared instance on first call; synchronized so two threads cannot both see null
	 * and each build one.
	 */
	public static synchronized KugouAppWidgetProvider2 getInstance() {
		if (instance == null) {
			instance = new KugouAppWidgetProvider2();
		}
		return instance;
	}

	static ComponentName providerComponent = new ComponentName(
			"com.zaltatro.playerHD", "com.zaltatro.playerHD.appwidget.KugouAppWidgetProvider2");

	/**
	 * Attaches one pending intent per clickable view. Every service intent uses request code 0,
	 * but each has a different action, so PendingIntent keeps them distinct and each button
	 * carries its own command.
	 */
	public static void bindClickIntents(Context context, RemoteViews remoteViews) {

		ComponentName serviceName = new ComponentName(context, KugouPlaybackService.class);

		Intent intent = new Intent(context, MediaActivity.class);
		remoteViews.setOnClickPendingIntent(R.id.appwidget2_img_artist,
				PendingIntent.getActivity(context, 0, intent, 0));

		intent = new Intent("com.kugouhd.android.music.musicservicecommand.togglepause_from_widget");
		// Setting the component makes the intent explicit, so only the playback service receives
		// the command.
		intent.setComponent(serviceName);
		remoteViews.setOnClickPendingIntent(R.id.appwidget2_play_toggle_bg, PendingIntent.getService(context, 0, intent, 0));

		intent = new Intent("com.kugouhd.android.music.musicservicecommand.next");
		intent.setComponent(serviceName);
		remoteViews.setOnClickPendingIntent(R.id.appwidget2_next, PendingIntent.getService(context, 0, intent, 0));

		intent = new Intent("com.kugouhd.android.music.musicservicecommand.previous");
		intent.setComponent(serviceName);
		remoteViews.setOnClickPendingIntent(R.id.appwidget2_prev, PendingIntent.getService(context, 0, intent, 0));

		intent = new Intent("com.kugouhd.android.music.musicservicecommand.switch_playmode");
		intent.setComponent(serviceName);
		remoteViews.setOnClickPendingIntent(R.id.appwidget2_play_mode_bg, PendingIntent.getService(context, 0, intent, 0));
		
		// 迷你歌词
		intent = new Intent("com.kugouhd.android.music.musicservicecommand.switch_minilyric");
		intent.setComponent(serviceName);
		remoteViews.setOnClickPendingIntent(R.id.appwidget2_minilyric_bg, PendingIntent.getService(context, 0, intent, 0));
	}

	

	@Override
	public void onReceive(Context context, Intent intent) {
		// Super runs first so the standard widget update and delete dispatch still happens; the
		// play-mode check is handled on top of it.
		super.onReceive(context, intent);
		//playmodechanged
		String action = intent.getAction();
		if("com.kugouhd.android.music.playmodechanged".equals(action)){
			Intent updateIntent = new Intent("com.kugouhd.android.music.musicservicecommand");
			updateIntent.putExtra("command", "appwidgetupdate2");
			// Only receivers registered at runtime get this broadcast, so a refresh happens only
			// while the component holding that registration is alive.
			updateIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
			context.sendBroadcast(updateIntent);
		}
	}

	/* (non-Java doc)
	 * @see android.appwidget.AppWidgetProvider#onUpdate(
	 * android.content.Context, android.appwidget.AppWidgetManager, int[])
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {		
			AppLog.debug("com.zaltatro.android.KugouAppWidgetProvider2 onupdate");
			AppWidgetManager appWidgetManagerLocal = AppWidgetManager.getInstance(context);
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.appwidget_layout2);
			bindClickIntents(context, views);
			// The bare layout with click bindings is pushed first, so the buttons work before any
			// content arrives.
			appWidgetManagerLocal.updateAppWidget(appWidgetIds, views);
			Intent intent = new Intent("com.kugouhd.android.music.musicservicecommand");
			intent.putExtra("command","appwidgetupdate2");
			// The ids tell the receiver which widget instances to refresh.
			intent.putExtra("appWidgetIds", appWidgetIds);
			intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
			context.sendBroadcast(intent);
			
	}

}
