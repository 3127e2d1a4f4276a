/*
 * Saves the name typed on the create-playlist screen. Empty and duplicate names are rejected with
 * a toast. Otherwise editMode decides between inserting a new playlist row and renaming an
 * existing one. An update broadcast then describes the change, the row URI is returned as the
 * result, and the screen closes.
 */
package com.zaltatro.playerHD.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.db.PlaylistsTable;
import com.zaltatro.playerHDyy.R;

/**
 * 保存列表按钮
 */
final class CreatePlaylistSaveListener implements
		android.view.View.OnClickListener {
	final CreatePlaylistActivity activity;

	CreatePlaylistSaveListener(CreatePlaylistActivity activity2) {
		activity = activity2;
	}

	public final void onClick(View view) {
		String name = activity.nameEdit.getText().toString();
		if (!TextUtils.isEmpty(name)) {
			ContentResolver contentResolver = activity.getContentResolver();
			Uri uriPlaylistInsert = null;
			// The duplicate lookup treats any playlistType other than 1 as 2, while the insert
			// below stores playlistType as it is.
			int type = activity.playlistType == 1 ? 1 : 2;
			int existId = KGDBOperation.getPlaylistIdByName(activity, name, type);
			int currWeight = 0;
			// A negative id means no playlist with this name and type exists; any other id ends
			// here and leaves the screen open.
			if (existId >= 0) // 同名列表已存在
			{
				activity.showToast(R.string.tip_create_new_playlist_failure_Repeat);
				return;
			} else {
				// Insert values
				ContentValues values = new ContentValues();
				values.put("name", name);
				if (activity.editMode == 0) {
					values.put("type", activity.playlistType);
					if (activity.playlistType == 2) {
						// A new type-2 playlist gets the current maximum weight plus one, so with
						// a maximum of 4 it gets 5.
						currWeight = CreatePlaylistActivity.getMaxPlaylistWeight() + 1;
						values.put("weight", currWeight);
					}
					uriPlaylistInsert = contentResolver.insert(
							PlaylistsTable.CONTENT_URI, values);
				} else if (activity.editMode == 1) {
					// 修改
					uriPlaylistInsert = ContentUris.withAppendedId(PlaylistsTable.CONTENT_URI,
							activity.playlistId);
					// In edit mode only the name is written; type and weight keep their stored
					// values.
					contentResolver.update(uriPlaylistInsert, values, null, null);
				}
			}

			// 发广播通知列表更新
			Intent intent = new Intent();
			// If the URI is still null, the intent goes out with no action or extras and the
			// result carries no data.
			if (uriPlaylistInsert != null) {
				intent.setAction("com.kugouhd.android.update_playlist");
				intent.putExtra("playlist_type", activity.playlistType);
				intent.putExtra("playlist_id", ContentUris.parseId(uriPlaylistInsert));
				intent.putExtra("playlist_name", name);
				if (activity.playlistType == 2) {
					intent.putExtra("playlist_weight", currWeight);
				}
				if (activity.editMode == 0) {
					intent.putExtra("state_action", "com.kugouhd.android.INSERT");
				} else {
					intent.putExtra("state_action", "com.kugouhd.android.EDIT");
				}
			}
			activity.sendBroadcast(intent);

			activity.setResult(Activity.RESULT_OK, new Intent().setData(uriPlaylistInsert));
			activity.finish();
		} else {
			activity.showToast(R.string.hint_new_playlist);
		}
	}
}
