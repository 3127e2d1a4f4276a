/*
 * Shows the details of one song passed as a Parcelable extra and lets a local song be renamed.
 * onCreate fills the views and reloads type-0 songs from the database. The save button's onClick
 * writes the new display name, track name and artist through KGDBOperation. It then notifies the
 * service and broadcast listeners, and syncs to the cloud when a playlist id was given. The OK
 * button instead hands the song to DialogCommonConfirmActivity.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.SongTitleParser;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHD.utils.DateUtils2;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.text.DecimalFormat;

public class DialogShowSongInfoActivity extends BaseDialogActivity implements
		View.OnClickListener {
	private TextView titleView;
	private TextView nameView;
	private TextView artistView;
	private TextView formatView;
	private TextView albumView;
	private TextView sizeView;
	private TextView genreView;
	private TextView durationView;
	private TextView yearView;
	private TextView pathView;
	private TextView trackView;
	private TextView countView;
	private TextView discView;
	private TextView extraView;
	private Button saveButton;
	private LinearLayout layoutRow5;
	private LinearLayout layoutRow6;
	private EditText renameEdit;
	private KGSong song;
	/**
	 * Playlist id from the intent. It is -1 when absent, which skips the cloud sync after a
	 * rename.
	 */
	private int playlistId;

	/**
	 * Opens the confirm dialog with type 1, the playlist id and this song, then finishes this
	 * dialog.
	 */
	@Override
	protected final void onOkClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, DialogCommonConfirmActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("playlistid", playlistId);
		intent.putExtra("song", (Parcelable) song);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.song_info_change_button_ok:
			// The name is trimmed, so whitespace-only input counts as empty.
			String tempNewName = renameEdit.getText().toString().trim();
			KGSong song = this.song;
			if (tempNewName == null || tempNewName.length() == 0) {
				showToast("文件名称不能为空");
			} else {
				String finalNewFileName = tempNewName + "." + song.getExtName();
				StringUtil.getParentPath(song.getFilePath());
				String newPath = finalNewFileName;
				// The track name is the text between the first "-" and the last "." of the new
				// file name, trimmed. Example: "Artist - Title" with ext mp3 gives "Artist -
				// Title.mp3", firstSep 7, secEnd 14, track "Title". Without a dash after index 0,
				// the whole name with its extension is kept, e.g. "Song.mp3".
				int firstSep = newPath.indexOf("-");
				int secEnd = newPath.lastIndexOf(".");
				if (firstSep > 0 && secEnd > firstSep)
					newPath = newPath.substring(firstSep + 1, secEnd).trim();
				SongTitleParser.getInstance(DialogShowSongInfoActivity.this);
				// The artist is parsed from the typed name, which has no extension.
				String newArtistName = SongTitleParser.getArtistName(tempNewName);
				song.setDisplayName(tempNewName);
				song.setTrackName(newPath);
				song.setArtistName(newArtistName);
				boolean success = false;
				success = KGDBOperation.updateSongInfo(this, song);
				// On success the view leaves edit mode, and the service and listeners get the new
				// name. A scan-over broadcast follows.
				if (success) {
					renameEdit.setVisibility(View.INVISIBLE);
					nameView.setText(song.getDisplayName());
					nameView.setVisibility(View.VISIBLE);
					pathView.setText(song.getParentPath());
					ServiceUtil.renameSongById(song.getId(), song.getDisplayName());
					sendBroadcast(new Intent("com.kugouhd.android.song.change.name.success")
							.putExtra("_id", song.getId())
							.putExtra("display_name",
									song.getDisplayName()));
					sendBroadcast(new Intent("com.kugouhd.android.scan_over"));
					// Cloud sync runs only for playlist ids of 0 or more, and shows a toast for
					// either outcome.
					if (playlistId >= 0) {
						if (LoveListSync.addSongToCloud(this, song, playlistId)) {
							showToast(R.string.love_sync_success);
						} else
							showToast(R.string.love_sync_error);
					}
				} else
					showToast("文件重命名失败！");
				// The save button is hidden after any attempt, successful or not.
				saveButton.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.playlistId = getIntent().getIntExtra("playlistid", -1);
		this.setContentView(R.layout.dialog_show_song_info_activity);

		titleView = (TextView) this.findViewById(R.id.song_info_textview1);
		nameView = (TextView) this.findViewById(R.id.song_info_textview2);
		artistView = (TextView) this.findViewById(R.id.song_info_textview3);
		formatView = (TextView) this.findViewById(R.id.song_info_textview4);
		albumView = (TextView) this.findViewById(R.id.song_info_textview5);
		sizeView = (TextView) this.findViewById(R.id.song_info_textview6);
		genreView = (TextView) this.findViewById(R.id.song_info_textview7);
		durationView = (TextView) this.findViewById(R.id.song_info_textview8);
		yearView = (TextView) this.findViewById(R.id.song_info_textview9);
		pathView = (TextView) this.findViewById(R.id.song_info_textview10);
		trackView = (TextView) this.findViewById(R.id.song_info_textview11);
		countView = (TextView) this.findViewById(R.id.song_info_textview12);
		discView = (TextView) this.findViewById(R.id.song_info_textview13);
		extraView = (TextView) this.findViewById(R.id.song_info_textview14);
		layoutRow5 = (LinearLayout) this.findViewById(R.id.song_info_layout5);
		layoutRow6 = (LinearLayout) this.findViewById(R.id.song_info_layout6);
		saveButton = (Button) this
				.findViewById(R.id.song_info_change_button_ok);
		renameEdit = (EditText) this
				.findViewById(R.id.dialog_show_song_edittext);
		setTitleText(R.string.dialog_show_song_info_title);
		Intent intent = getIntent();
		this.song = intent.getParcelableExtra("song");
		setOkButtonVisible(true);
		setCancelLabel("关闭");
		setOkLabel("修改");
		// Songs whose type is not 0 hide rows 5 and 6 and both edit buttons, and keep the
		// passed-in data. Type 0 replaces that data with the database row for its id.
		if (song.getType() != 0) {
			layoutRow5.setVisibility(View.GONE);
			layoutRow6.setVisibility(View.GONE);
			setOkButtonVisible(false);
			saveButton.setVisibility(View.GONE);
		} else {
			song = KGDBOperation.getSongById(this, song.getId());
		}
		nameView.setText(song.getDisplayName());
		formatView.setText(song.getExtName());
		// A missing file or a directory gives size 0.
		long size = 0;
		File file = new File(song.getFilePath());
		if (file.exists() && file.isFile()) {
			size = file.length();
		}
		// file size shown in MB with two decimals
		long sizeBytes = size;
		String sizeText;
		if (sizeBytes <= 0) {
			sizeText = "0.00MB";
		} else {
			DecimalFormat format = new DecimalFormat("#######0.00");
			// Bytes are cut to whole KB first, so files under 1024 bytes show "0.00MB". Below 1024
			// KB, 512000 bytes is 500 KB, and 500/1024.0 = 0.488 shows as "0.49MB".
			long sizeKb = sizeBytes / 1024;
			if (sizeKb < 1024) {
				sizeText = format.format(sizeKb / 1024.0) + "MB";
			} else {
				// Whole MB plus the KB remainder over 1024. Example: 5,000,000 bytes is 4882 KB,
				// which is 4 plus 786/1024 = 0.77, shown as "4.77MB". Both branches equal KB/1024.
				float sizeMb = sizeKb / 1024;
				sizeText = format.format(sizeKb % 1024 / 1024.0F + sizeMb) + "MB";
			}
		}
		sizeView.setText(sizeText);
		// The duration is divided by 1000 before formatting.
		durationView.setText(DateUtils2.formatDuration(this,
				song.getDuration() / 1000));
		// The parent path is derived from the file path and stored on the song. The rename handler
		// reads it back for pathView.
		song.setParentPath(StringUtil.getParentPath(song.getFilePath()));
		pathView.setText(song.getParentPath());
		countView.setText(song.getPlayCount() + "");
		extraView.setText(song.getBitrate() + "");
		saveButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
