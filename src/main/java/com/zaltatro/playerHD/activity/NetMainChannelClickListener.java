/*
 * Handles taps on the channel class list by loading the tapped class into NetMainActivity.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.playerHD.entity.CodeLabel;

final class NetMainChannelClickListener implements AdapterView.OnItemClickListener {
	final NetMainActivity activity;
	
	 NetMainChannelClickListener(final NetMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, 
			View view, int position, long id) {
        // The position indexes classAdapter directly, with no header offset, and the class code
        // drives changeChannelClass.
        CodeLabel cl = (CodeLabel)activity.classAdapter.getItem(position);
        NetMainActivity.changeChannelClass(activity, cl.getCode(), false);
	}
}
