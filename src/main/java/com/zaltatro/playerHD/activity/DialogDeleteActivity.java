/*
 * Shows a confirmation dialog for deleting songs, clearing the favourites list, or deleting a
 * local playlist, chosen by the "deletetype" extra. For types 5 and 6, onCreate sets fixed text
 * and hides both checkboxes. Every other type goes through setupViews, which makes sure each
 * selected song has a database id, then sets the title text and which checkboxes are shown.
 * onOkClick shows progress dialog 1 and posts a message to a handler on the worker looper. The
 * message's what is the delete type; arg1 carries the local box and arg2 the playlist box, each 1
 * when checked and 2 when not. setupViews reads songs from the application's selected-songs array,
 * while items holds the "songList" extra.
 */
package com.zaltatro.playerHD.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public class DialogDeleteActivity extends BaseDialogActivity {
	CheckBox playlistCheckBox;
	private TextView titleText3;
	CheckBox localCheckBox;
	/**
	 * Long.MIN_VALUE when the "playlist" extra is absent.
	 */
	long playlistId;
	/**
	 * Id of the song now playing; 0 when not passed, which skips the check in setupViews.
	 */
	private long nowPlayId;
	int deleteType;
	private boolean isEdit;
	/**
	 * Picks the title for types 2, 3 and 8 outside edit mode. A value of 1 names the song, a value
	 * above 1 uses the delete-all title, and 0 leaves the text unset.
	 */
	private int songArrayLength=0;
	private DeleteWorkerHandler actionHandler;
	private String title;
	/**
	 * Set only for type 6; -1 when the extra is missing.
	 */
	int selectPosition;
	
	Handler handler = new DeleteResultHandler(this);
	

	private void setupViews() {
		KugouApplicationHD app=(KugouApplicationHD)getApplicationContext();
		KGSong[] songs = app.getSelectedSongs();
		
		for(int i=0;i<songs.length;i++){
			// Songs without a positive id are looked up or inserted, and the id is written back
			// into the application's array in place.
			if(songs[i].getId() <= 0){
				long id=KGDBOperation.getOrInsertSongId(this, songs[i]);
				songs[i].setId(id);
			}
		}
		
		switch (deleteType) {

		// SONGS DELETION: from the local songs list
		case 1:
			if (isEdit) {
				titleText3.setText(getString(R.string.dialog_delete_edit_title,
						app.getSelectedSongs().length, "本地音乐"));
			} else {
				titleText3.setText(getString(R.string.dialog_delete_title,
						songs[0].getDisplayName()));
			}
			playlistCheckBox.setVisibility(View.GONE);
			localCheckBox.setText(R.string.dialog_delete_check1);
			break;
		// SONGS DELETION: from the queue list
		case 4:
			if (isEdit) {
				titleText3.setText(getString(R.string.dialog_delete_edit_title,
						app.getSelectedSongs().length, "播放队列"));
			} else {
				titleText3.setText(getString(R.string.dialog_delete_from_queue_title,
						songs[0].getDisplayName()));
			}
			// The first song's playlist id decides the boxes. A value of -1 or 0 shows both. A
			// positive id shows only the playlist box, labelled with that playlist's name. Any
			// other negative value hides both.
			int list = songs[0].getPlaylistId();
			if (list == -1 
					|| list == 0) {
				playlistCheckBox.setText(R.string.dialog_delete_check2);
				localCheckBox.setText(R.string.dialog_delete_check1);
			} else if (list > 0) {
				String playlistName = KGDBOperation.getPlaylistById(this, list).getLabel();
				playlistCheckBox.setText("同时从\"" + playlistName + "\"列表中移除");
				localCheckBox.setVisibility(View.GONE);
			} else {
				playlistCheckBox.setVisibility(View.GONE);
				localCheckBox.setVisibility(View.GONE);
			}
			// 当要删除的歌正在播放则去掉本地删除
			if (nowPlayId > 0) {
				KGSong song = KGDBOperation.getSongById(this, nowPlayId);
				if (song != null && song.getType() == 1) {
					localCheckBox.setVisibility(View.GONE);
				}
			}
			break;
		case 7:
		case 10:
			// Type 10 and type 7 share this layout and differ only in the list name shown in the
			// edit title.
			String mList = deleteType == 10 ? "试听列表"
					: "最近播放";
			if (isEdit) {
				titleText3.setText(getString(R.string.dialog_delete_edit_title,
						app.getSelectedSongs().length, mList));
			} else {
				titleText3.setText(getString(R.string.dialog_delete_from_queue_title,
						songs[0].getDisplayName()));
			}

			playlistCheckBox.setVisibility(View.GONE);
			localCheckBox.setVisibility(View.GONE);
			break;
		case 3:
			if (isEdit) {
				titleText3.setText(getString(R.string.dialog_delete_edit_title,
						((KugouApplicationHD) getApplicationContext()).getSelectedSongs().length, title));
			} else if (songArrayLength ==1) {
				titleText3.setText(getString(R.string.dialog_delete_title,
						songs[0].getDisplayName()));
			}else if (songArrayLength >1) {
				titleText3.setText(getString(R.string.dialog_delete_all_title));
			}
			playlistCheckBox.setVisibility(View.GONE);
			localCheckBox.setVisibility(View.GONE);
			break;
		// Type 8 sets its own window title, then uses the type 2 text and hidden boxes.
		case 8:
			super.setTitleText("清空列表");
			// falls through
		case 2: 
			if (isEdit) {
				titleText3.setText(getString(R.string.dialog_delete_edit_title,
						app.getSelectedSongs().length, title));
			} else if (songArrayLength ==1) {
				titleText3.setText(getString(R.string.dialog_delete_title,
						songs[0].getDisplayName()));
			}else if (songArrayLength >1) {
				titleText3.setText(getString(R.string.dialog_delete_all_title));
			}
			playlistCheckBox.setVisibility(View.GONE);
			localCheckBox.setVisibility(View.GONE);
			break;
		// SONGS DELETION: from the download manage list
		case 9:
			if (isEdit) {
				titleText3.setText(getString(R.string.dialog_delete_edit_title,
						app.getSelectedSongs().length, "下载管理"));
			}else {
				titleText3.setText(getString(R.string.dialog_delete_title,
						songs[0].getDisplayName()));
			}
			playlistCheckBox.setVisibility(View.GONE);
			localCheckBox.setText(R.string.dialog_delete_check1);
			break;
			default:
				break;
		}		
	}

	@Override
	protected final void onOkClick(View v) {
	
		// The progress dialog is shown before the request is posted, and onCreateDialog makes it
		// non-cancelable.
		showDialog(1);
		Message msg=new Message();
		switch (deleteType) {
		case 1:
			if (localCheckBox.isChecked()) {
				msg.arg1=1;
			} else {
				msg.arg1=2;
			}
			msg.what=1;
			// Each case removes a pending message of the same what before sending, so repeated
			// taps queue one request per type.
			actionHandler.removeMessages(1);
			actionHandler.sendMessage(msg);
			break;
		case 4:
			if (playlistCheckBox.isChecked()) {
				// arg2 reports the playlist box: 1 when checked, 2 when not.
				msg.arg2=1;
			} else {
				msg.arg2=2;
			}
			if (localCheckBox.isChecked()) {
				msg.arg1=1;
			} else {
				msg.arg1=2;
			}
			msg.what=4;
			actionHandler.removeMessages(4);
			actionHandler.sendMessage(msg);
			break;
		case 7:
			msg.what=7;
			actionHandler.removeMessages(7);
			actionHandler.sendMessage(msg);
			break;
		case 10:
			msg.what=10;
			actionHandler.removeMessages(10);
			actionHandler.sendMessage(msg);
			break;
		case 3:
			msg.what=3;
			actionHandler.removeMessages(3);
			actionHandler.sendMessage(msg);
			break;
		case 2:
			msg.what=2;
			actionHandler.removeMessages(2);
			actionHandler.sendMessage(msg);
			break;
		case 9:
			//删除下载列表歌曲
			msg.what=9;
			if (localCheckBox.isChecked()) {
				msg.arg1=1;
			} else {
				msg.arg1=2;
			}
			actionHandler.removeMessages(9);
			actionHandler.sendMessage(msg);
			break;
		case 5:
			msg.what=5;
			actionHandler.removeMessages(5);
			actionHandler.sendMessage(msg);
			break;
		case 6:
			//删除本地歌单
			msg.what=6;
			actionHandler.removeMessages(6);
			actionHandler.sendMessage(msg);
			break;
		case 8:
			msg.what=8;
			actionHandler.removeMessages(8);
			actionHandler.sendMessage(msg);
			break;
		}
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_delete_activity);
		Intent intent = getIntent();
		items=intent.getParcelableArrayListExtra("songList");
		// Integer.MIN_VALUE when the extra is missing, which matches no case in setupViews or
		// onOkClick.
		deleteType = intent.getIntExtra("deletetype", Integer.MIN_VALUE);//删除类型
		playlistCheckBox = (CheckBox) findViewById(R.id.dialog_delete_playlist_audio);
		localCheckBox = (CheckBox) findViewById(R.id.dialog_delete_local_audio);
		// DeleteCheckAllListener reacts to changes of the local-delete box.
		localCheckBox.setOnCheckedChangeListener(new DeleteCheckAllListener(this));
		titleText3 = (TextView) findViewById(R.id.dialog_delete_textview);

		title = intent.getStringExtra("mTitle");
		playlistId = intent.getLongExtra("playlist", Long.MIN_VALUE);
		isEdit=intent.getBooleanExtra("isedit", false);
		songArrayLength=intent.getIntExtra("songarraylength", 0);
		// Types 5 and 6 skip setupViews, so their songs are not given ids here.
		if (deleteType == 5) {//清空歌单
			super.setTitleText("清空收藏列表");
			titleText3.setText(getString(R.string.dialog_clear_list_question));
			playlistCheckBox.setVisibility(View.GONE);
			localCheckBox.setVisibility(View.GONE);
		}else if (deleteType == 6) {//删除歌单
			super.setTitleText(getString(R.string.menu_delete_list));
			titleText3.setText(getString(R.string.dialog_remove_local_playlist_question, title));
			playlistCheckBox.setVisibility(View.GONE);
			localCheckBox.setVisibility(View.GONE);
			//在歌单列表中删除歌单时传过来的选择的位置
			selectPosition = intent.getIntExtra("selectposition", -1);
		}
		else {
			super.setTitleText("删除歌曲");
			// An absent "songList" extra becomes an empty list so items is never null for song
			// deletions.
			if (items == null) {
				items = new ArrayList<KGSong>(0);
			}
			nowPlayId = intent.getLongExtra("nowplayid", 0);
			setupViews();
		}
		
		
		// Created last, on the worker looper, before any OK click can post to it.
		actionHandler=new DeleteWorkerHandler(this, this.getWorkerLooper());
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 1: {
			// Id 1 is the waiting dialog. It cannot be cancelled by back or by touching outside,
			// so it stays up until it is removed.
			ProgressDialog progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			progressDialog.setMessage(getString(R.string.waiting));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			break;
		}
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
		
	}

	
}
