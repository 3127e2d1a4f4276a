/*
 * Confirmation dialog with a settable message; the callback goes to the CommonDialog base.
 */
package com.zaltatro.playerHD.activity;

import android.app.Activity;
import android.widget.TextView;

import com.zaltatro.playerHD.widget.CommonDialog;
import com.zaltatro.playerHD.widget.DialogCallback;
import com.zaltatro.playerHDyy.R;

public final class ClearConfirmDialog extends CommonDialog {

	private TextView titleView;
	private Activity activity;
	public ClearConfirmDialog(Activity activity,DialogCallback dialogCallback) {
		super(activity , dialogCallback);
		this.activity = activity;
		setContentView(R.layout.dialog_clear_comfirm);
		titleView = (TextView) findViewById(R.id.dialog_delete_textview);
	}
	
	/**
	 * Writes into the text view found in the constructor, so it works on any built instance.
	 */
	public void setMessage(String str){
		titleView.setText(str);
	}

}
