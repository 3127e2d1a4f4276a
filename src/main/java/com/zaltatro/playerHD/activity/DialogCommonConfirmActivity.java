/*
 * Runs one dialog activity for two actions, chosen by the "type" extra. Type 0 confirms
 * downloading all network songs by broadcasting a start action. Type 1 renames the song passed as
 * "song". It updates the database, tells the player service and listeners, and, when a
 * "playlistid" extra of 0 or more is given, also sends the song to the cloud list. onCreate picks
 * the layout and text by type. For type 1 it opens the keyboard 100 ms later with a one-shot
 * Timer, and the OK and cancel handlers hide it again.
 */
package com.zaltatro.playerHD.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.SongTitleParser;
import com.zaltatro.playerHDyy.R;

import java.util.Timer;
import java.util.TimerTask;

public class DialogCommonConfirmActivity extends BaseDialogActivity {
	Context context=this;
	private TextView titleText2;
	private TextView messageText;
	private int dialogType;
	private EditText nameEdit;
	
	
	private CommonConfirmHandler handler;

	/**
	 * Uses the view's application window token, so any view in the dialog can be passed in.
	 */
	private void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),0);
	}
	
	@Override
	protected final void onOkClick(View v) {
		switch (dialogType) {
		case 0: {
			Intent intent = new Intent("com.kugouhd.android.download_allmusic_start");
			sendBroadcast(intent);
			finish();
			break;
		}
		case 1: {
			// Trimmed, so a name of only spaces counts as empty and is refused.
			String newName = nameEdit.getText().toString().trim();
			KGSong song = getIntent().getParcelableExtra("song");
			if (newName != null && newName.length() != 0) {
				String artist;
				// The track name is the text between the first "-" and the extension. For example,
				// "Artist - Song" with extension mp3 gives "Artist - Song.mp3", separator 7,
				// suffix 13, so the substring(8,13) " Song" is trimmed to "Song". With no dash,
				// the extension stays, as in "Song.mp3".
				String fileName = newName + "." + song.getExtName();
				int separator = fileName.indexOf("-");
				int suffixIndex = fileName.lastIndexOf(".");
				if (separator > 0 && suffixIndex > separator) {
					fileName = fileName.substring(separator + 1, suffixIndex).trim();
				}
				SongTitleParser.getInstance(this);
				artist = SongTitleParser.getArtistName(newName);
				song.setDisplayName(newName);
				song.setTrackName(fileName);
				song.setArtistName(artist);
				boolean isrename=KGDBOperation.updateSongInfo(this, song);
				// A value of -1, the default when the extra is absent, skips the cloud step below.
				int playlistid=getIntent().getIntExtra("playlistid", -1);
				if(isrename)
				{
					// The service call and both broadcasts happen only when the database update
					// succeeded.
					ServiceUtil.renameSongById(song.getId(), song.getDisplayName());
					Intent intent = new Intent("com.kugouhd.android.song.change.name.success")
							.putExtra("_id", song.getId())
			.putExtra("display_name", song.getDisplayName());
					sendBroadcast(intent);
					Intent intent2 = new Intent("com.kugouhd.android.scan_over");
					sendBroadcast(intent2);
					if(playlistid >= 0)
					{
						if(LoveListSync.addSongToCloud(DialogCommonConfirmActivity.this, song,playlistid))
						{
							showToast(R.string.love_sync_success);
						}
						else
						{
							showToast(R.string.love_sync_error);
						}
					}
				}
				else
				{
					showToast("文件重命名失败！");
				}
			}
			else
			{
				showToast("文件名称不能为空");
			}
			// The keyboard is hidden and the dialog closed on every rename outcome, including an
			// empty name or a failed update.
			hideKeyboard(v);
			finish();
			break;
		}
		}
	}
	
	@Override
	protected final void onCancelClick(View v) {
		// Type 1 hides its keyboard before closing. Every other type uses the base cancel
		// behaviour.
		switch (dialogType) {
		default:{
			super.onCancelClick(v);
			break;
		}
		case 1:{
			hideKeyboard(v);
			finish();
		}
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent intent = getIntent();
		// A missing extra gives -1, which gets the rename layout but matches neither setup case
		// below.
		dialogType = intent.getIntExtra("type", -1);
		switch (dialogType) {
		
		case 0:{
			setContentView(R.layout.dialog_common_confirm_activity);
			break;
		}
		case 1:{
			setContentView(R.layout.dialog_changename_confirm_activity);
			break;
		}
		default: {
			setContentView(R.layout.dialog_changename_confirm_activity);
			break;
		}
		}
		titleText2 = (TextView) findViewById(R.id.common_dialog_title_text);
		handler=new CommonConfirmHandler(this, this.getWorkerLooper());
		switch(dialogType)
		{
		case 0:{
			titleText2.setText("下载");
			messageText=(TextView)findViewById(R.id.dialog_common_confirm_textview);
			messageText.setText("确定下载全部网络歌曲？");
			break;
		}
		case 1:{
			titleText2.setText("修改歌曲名称");
			nameEdit = (EditText) findViewById(R.id.dialog_common_confirm_edittext);
			// The wrapper task cancels the Timer in finally, so its thread stops after this one
			// run even if showTask throws.
			final Timer timer=new Timer();
			final TimerTask showTask=new ShowKeyboardTask(this,nameEdit);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						showTask.run();
					} finally {
						timer.cancel();
					}
				}
			}, 100);
			// Fills the edit box with the current display name, which onOkClick later reads back
			// as the new name.
			KGSong song = getIntent().getParcelableExtra("song");
			nameEdit.setText(song.getDisplayName());
			break;
		}
		}
	}
}
