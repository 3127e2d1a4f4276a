/*
 * UI-thread handler for MyPlayListActivity that maps message codes to dialog, toast and list
 * refresh actions.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.playerHDyy.R;

final class MyPlayListHandler extends Handler {

	final MyPlayListActivity activity;

	MyPlayListHandler(MyPlayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 14:
			this.activity.showToast(msg.arg1);
			break;
		// Code 12 shows dialog 3; codes 1 to 11 below close it again while progressDialog13 is
		// showing.
		case 12:
			this.activity.showDialog(3);
			break;
		case 2:
		case 4:
		case 6:
		case 8:
		case 10:
			// The isShowing check keeps dismissDialog from being called for a dialog that was
			// never shown, which Android rejects with an exception.
			if(this.activity.progressDialog13!=null){
				if (this.activity.progressDialog13.isShowing())
					this.activity.dismissDialog(3);
			}
			break;
		case 3:
		case 1:
		case 5:
		case 7:
		case 9:
		case 11:
			// Odd codes reload the network playlists before closing the dialog; only code 7 also
			// shows a success toast.
			this.activity.refreshNetPlaylists();
			if (msg.what == 7)
				this.activity.showToast(R.string.tip_removefromplaylist_success);
			if(this.activity.progressDialog13!=null){
				if (this.activity.progressDialog13.isShowing())
					this.activity.dismissDialog(3);
			}
			break;
		case 13:
			// Code 13 shows the login view unless tabMode is 0.
			if (MyPlayListActivity.tabMode != 0)
				this.activity.showLoginView();
			break;
		default:
			break;
		}
	}
	
}
