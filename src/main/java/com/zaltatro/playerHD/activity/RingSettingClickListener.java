/*
 * Turns a click on a ring row's radio button into setRingType, using the position that RingAdapter
 * stored in the button's tag. Clicks on any view that is not a RadioButton are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.RadioButton;

final class RingSettingClickListener implements View.OnClickListener {
	RingSettingClickListener(DialogRingSettingActivity dialogringsettingactivity) {
		super();
		activity = dialogringsettingactivity;
	}

	@Override
	public final void onClick(View view) {
		if (view instanceof RadioButton) {
			int i = ((Integer) ((RadioButton) view).getTag()).intValue();
			activity.setRingType(i);
		}
	}

	private final DialogRingSettingActivity activity;
}
