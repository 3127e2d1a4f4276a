/*
 * On click, starts DialogLoginActivity from MyPlayListActivity, passing start_activity_mode 0 as
 * the only extra.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

final class LoginClickListener2 implements View.OnClickListener {
		
	final MyPlayListActivity activity;

	LoginClickListener2(MyPlayListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity,
				com.zaltatro.playerHD.activity.DialogLoginActivity.class);
		intent.putExtra("start_activity_mode", 0);
		this.activity.startActivity(intent);
	}
}
