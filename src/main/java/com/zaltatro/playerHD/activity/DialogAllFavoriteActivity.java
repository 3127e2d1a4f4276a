/*
 * Shows a dialog that saves a passed-in list of songs as a new playlist named after the "mTitle"
 * extra, stored locally, in the cloud, or both. onCreate reads the title and the "songs" list, and
 * greys out the cloud box when no user id is set. onOkClick turns the checkbox choice into arg1 of
 * a what=0 message (1 local, 2 cloud, 3 both) for a handler on the worker looper, then closes the
 * dialog. createPlaylistAndAddSongs and addSongsToPlaylist insert the playlist row, give each song
 * a database id, and add the ids locally or to the cloud. Each outcome is reported to the
 * main-thread handler as a numbered message code.
 */
package com.zaltatro.playerHD.activity;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHDyy.R;

public class DialogAllFavoriteActivity extends BaseDialogActivity{
	private CheckBox localCheckBox;
	private CheckBox netCheckBox;
	private DialogAllFavoriteRefreshHandler favoriteHandler;
	String playlistName;
	String title;
	
	/**
	 * Built in the field initializer, so it runs on the thread that creates the activity. It
	 * receives the result codes 1 to 8 sent from the methods below.
	 */
	private Handler handler = new DialogAllFavoriteHandler(this);
	
	// Creates a playlist named after the title and adds the songs to it
	void createPlaylistAndAddSongs(int playListType) {
		AppLog.debugWithTag("dev", "playListType=" + playListType);
		playlistName = title;
		// An empty or null title stops here with code 1, before any database work.
		if (playlistName != null && playlistName.length() > 0) {
			// A playlist with the same name and type already exists, so code 2 is sent instead of
			// inserting a duplicate.
			if (KGDBOperation.getPlaylistIdByName(this, playlistName, playListType) >= 0) {
				sendResultMessage(2);
			} else {
				int sortOrder = KGDBOperation.getNextPlaylistWeight(this);
				Uri uri = KGDBOperation.insertPlaylist(this, playlistName, playListType, sortOrder);
				if (uri != null) {
					// parseId reads the trailing row id of the insert URI, for example 17 from a
					// URI ending in /17.
					int playlistId = (int) ContentUris.parseId(uri);
					switch (playListType) {
					case 1: {
						TaskRecord record = new TaskRecord();
						record = KGDBOperation.getPlaylistById(this, playlistId);
						addSongsToPlaylist(record, playListType);
						break;
					}
					// The cloud record stores the name in label, the new local row id in type and
					// the sort order in errorCode. Songs are added only when the server sync
					// returns non-null; otherwise code 4 is sent.
					case 2: {
						TaskRecord record = new TaskRecord();
						record.setLabel(playlistName);
						record.setType(playlistId);
						record.setErrorCode(sortOrder);
						if (LoveListSync.syncLoveListFromServer(getApplicationContext(), record) != null) {
							addSongsToPlaylist(KGDBOperation.getPlaylistById(this, playlistId), playListType);
						} else {
							sendResultMessage(4);
						}
						break;
					}
					default:
						break;
					}
				} else {
					// A null insert URI means the row was not created (code 3).
					sendResultMessage(3);
				}
			}
		} else {
			sendResultMessage(1);
		}
	}
	
	/**
	 * Every song first gets a database id, written back into items in place. The second loop then
	 * reads those ids into songsId, which both the cloud and local paths need.
	 */
	private void addSongsToPlaylist(TaskRecord record, int type) {
		int len = items.size();
		for (int i = 0; i < len; i++) {
			long id=KGDBOperation.getOrInsertSongId(this,(KGSong) items.get(i));
			((KGSong) items.get(i)).setId(id);
		}
		long[] songsId=new long[len];
		for(int i=0;i<len;i++){
			songsId[i] = ((KGSong) items.get(i)).getId();	
		}
		switch (type) {
		case 2:
			// The cloud add uses the type, retry count and priority of the record fetched back
			// from the database. It reports 5 on success and 6 on failure.
			boolean isSucceed=LoveListSync.addSongsToCloud(getApplicationContext(),songsId, record.getType(), record.getRetryCount(), record.getPriority());
			if(isSucceed)
			{
				sendResultMessage(5);
			}else
			{
				sendResultMessage(6);
			}
			break;
		case 1:
			int addSongCount = KGDBOperation.addSongIdsToPlaylist(this, songsId, record.getType());
			if (addSongCount > 0) {
				Message msg=new Message();
				msg.arg1=addSongCount;
				msg.what=7;
				// Removing any pending 7 first means only this latest count, carried in arg1, is
				// queued.
				handler.removeMessages(7);
				handler.sendMessage(msg);
			}else
			{
				sendResultMessage(8);
			}
			break;
		}
	}
	/**
	 * Dropping a pending message with the same code before sending keeps at most one of each
	 * result code in the queue.
	 */
	final void sendResultMessage(int what) {
		handler.removeMessages(what);
		handler.sendEmptyMessage(what);
	}
	
	@Override
	protected final void onOkClick(View v) {
		// When both boxes are checked, arg1 3 is sent without checking LoveListSync.busy. Only the
		// cloud-only path checks it.
		if (localCheckBox.isChecked() && netCheckBox.isChecked()) {
			showToast(R.string.dialog_all_favorite_click_ok_message);
			Message msg = favoriteHandler.obtainMessage();
			msg.what = 0;
			msg.arg1 = 3;
			favoriteHandler.sendMessage(msg);
		} else {
			if (localCheckBox.isChecked()) {
				showToast(R.string.dialog_all_favorite_click_ok_message);
				Message msg = favoriteHandler.obtainMessage();
				msg.what = 0;
				msg.arg1 = 1;
				favoriteHandler.sendMessage(msg);
			} else if (netCheckBox.isChecked()) {
				if (!LoveListSync.busy) {
					showToast(R.string.dialog_all_favorite_click_ok_message);
					Message msg = favoriteHandler.obtainMessage();
					msg.what = 0;
					msg.arg1 = 2;
					favoriteHandler.sendMessage(msg);
				}else
				{
					// When a sync is running, only a toast is shown, and the dialog still reaches
					// finish() below.
					showToast(R.string.cloud_music_updating);
				}
			}else
			{
				// With neither box checked, the early return keeps the dialog open so the user can
				// choose.
				showToast(R.string.dialog_all_favorite_showtoast);
				return;
			}
		}
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_all_favorite_activity);
		setTitleText(R.string.dialog_all_favorite_title);
		localCheckBox = (CheckBox) findViewById(R.id.dialog_all_favorite_local);
		netCheckBox = (CheckBox) findViewById(R.id.dialog_all_favorite_net);
		title = getIntent().getStringExtra("mTitle");
		items=getIntent().getParcelableArrayListExtra("songs");
		favoriteHandler=new DialogAllFavoriteRefreshHandler(this, this.getWorkerLooper());
		// A user id of zero or below disables the cloud box and relabels it with the not-logged-in
		// text.
		if(KugouApplicationHD.userId<=0)
		{
			netCheckBox.setEnabled(false);
			netCheckBox.setText(R.string.dialog_all_favorite_no_login);
			netCheckBox.setTextColor(getResources().getColor(R.color.min_text_color));
		}
	}
}
