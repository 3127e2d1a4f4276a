/*
 * Shows the new-folder dialog with its layout and title, and hands the dialog's name field to the
 * path activity.
 */
package com.zaltatro.playerHD.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.playerHD.widget.CommonDialog;
import com.zaltatro.playerHD.widget.DialogCallback;
import com.zaltatro.playerHDyy.R;

/**
 * 添加文件夹对话框
 */
public final class AddFolderDialog extends CommonDialog {
	private TextView titleView;
	final CustomDownloadedPathActivity activity;

	public AddFolderDialog(CustomDownloadedPathActivity customDownloadedPathActivity,
			Activity activity, DialogCallback dialogcallback) {
		super(activity, dialogcallback);
		this.activity = customDownloadedPathActivity;
		setContentView(R.layout.dialog_add_new_folder);
		titleView = (TextView) findViewById(R.id.common_dialog_title_text);
		titleView.setText(R.string.st_add_new_folder);
		// Stored on the activity, not here, because AddFolderDialogCallback reads the typed name
		// from this field when OK is pressed.
		customDownloadedPathActivity.folderNameEdit = (EditText) findViewById(R.id.add_new_folder_edit);
	}
}
