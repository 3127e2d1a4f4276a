/*
 * Handler, on the looper of the thread that creates it, that turns result codes into screen
 * updates for CloudMusicListActivity. CloudMusicListLoadHandler posts 11 or 12 after a cloud sync,
 * and CloudMusicListOperationHandler posts 1537 to 1540 after a removal. Code 1541 toggles the
 * download button from a Boolean. Most branches end by re-measuring the list with
 * updateListHeight.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.playerHD.adapter.AudioListAdapter;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHDyy.R;

final class CloudMusicListHandler extends Handler
{
	final CloudMusicListActivity activity;
	
	CloudMusicListHandler(CloudMusicListActivity listActivity)
	{
		super();
		activity = listActivity;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			return;

		// Single-song removal succeeded: drop dialog 3, which the confirm listeners opened, then
		// toast and re-measure the list.
		case 1537: 
			activity.removeDialog(3);
			activity.showToast(R.string.tip_removefromplaylist_success);
			AppLog.info("MSG_SINGLE_SUCCESS");
			activity.updateListHeight(activity.songAdapter);
			return;

		case 1538: 
			activity.removeDialog(3);
			activity.showToast(R.string.tip_removefromplaylist_failure);
			return;

		// message.obj must be a Boolean; a null obj throws on unboxing.
		case 1541: 
			if (((Boolean)message.obj).booleanValue())
			{
				activity.downloadButton.setVisibility(View.VISIBLE);
				return;
			} else
			{
				activity.downloadButton.setVisibility(View.INVISIBLE);
				return;
			}

		// Multi-song success (1539) and failure (1540) share this path; the edit bar hides once no
		// songs remain, and the delete-over broadcast makes CloudMusicListReceiver rebuild the
		// list.
		case 1539:
		case 1540:
			activity.removeDialog(3);
			AppLog.info("MSG_MULTA_FAILURE");
			activity.updateListHeight(activity.songAdapter);
			if (activity.songAdapter.getCount() == 0)
				activity.findViewById(R.id.edit_bar).setVisibility(View.GONE);
			activity.sendBroadcast(new Intent("com.kugouhd.android.delete_audio_over"));
			return;

		// Sync finished: the adapter is created on the first success, with addHeaderView called
		// before setAdapter as older ListView versions require; later syncs only swap in the new
		// list.
		case 11:
			activity.loadingBar.setVisibility(View.GONE);
			activity.refreshBar.setVisibility(View.GONE);
			if (activity.songAdapter == null)
			{
				activity.songAdapter = new AudioListAdapter(activity, activity.songs, activity, activity.shareClickListener, activity, activity.ensureListView());
				activity.getListView().addHeaderView(activity.syncHeaderView);
				activity.getListView().setAdapter(activity.songAdapter);
			} else
			{
				activity.songAdapter.setSongs(activity.songs);
			}
			activity.getListView().setVisibility(View.VISIBLE);
			activity.postWifiStatus();
			if (activity.songs.size() > 0)
				CloudMusicListActivity.showContent(activity);
			else
				CloudMusicListActivity.showEmpty(activity);
			AppLog.info("MSG_GET_SUCCESS");
			activity.updateListHeight(activity.songAdapter);
			activity.sendBroadcast(new Intent("com.kugouhd.android.update_playlist"));
			return;

		// Sync failed: hide the spinner and the list and show the refresh bar, whose click
		// listener restarts the sync.
		case 12:
			activity.loadingBar.setVisibility(View.GONE);
			activity.refreshBar.setVisibility(View.VISIBLE);
			activity.getListView().setVisibility(View.GONE);
			return;
		}
	}
}
