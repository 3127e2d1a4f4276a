/*
 * A dialog click listener whose click runs no code of its own.
 */
package com.zaltatro.playerHD.activity;

import android.content.DialogInterface;

final class EditModeCancelListener implements DialogInterface.OnClickListener {
	final EditModeListActivity activity;
	EditModeCancelListener(EditModeListActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
