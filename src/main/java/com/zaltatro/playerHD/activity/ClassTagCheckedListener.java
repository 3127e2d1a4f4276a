/*
 * Reacts to a change in the class-tag radio group. Online, it maps the checked button to tab index
 * 0, 1 or 2, stores that in the activity's selectedTab, moves the indicator and switches the
 * TabHost. Offline, it shows a tip and re-checks the button for the stored selectedTab, so the
 * selection snaps back to the previous tab.
 */
package com.zaltatro.playerHD.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHDyy.R;

final class ClassTagCheckedListener implements OnCheckedChangeListener {

    final ClassTagTabActivity activity;

    ClassTagCheckedListener(ClassTagTabActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	    if (!KugouApplicationHD.isOnlineMode()) {
	        activity.showOfflineTip();
            // Any selectedTab other than 0 or 1 restores the third (choice) button.
            if (activity.selectedTab == 0) {
                ((RadioButton) activity
                        .findViewById(R.id.class_tag_tab_single_music))
                        .setChecked(true);
            } else if (activity.selectedTab == 1) {
                ((RadioButton) activity
                        .findViewById(R.id.class_tag_tab_special_music))
                        .setChecked(true);
            } else {
                ((RadioButton) activity
                        .findViewById(R.id.class_tag_tab_choice_music))
                        .setChecked(true);
            }
	    } else {
    		switch (checkedId) {
    		case R.id.class_tag_tab_single_music:
                activity.selectedTab = 0;
                ClassTagTabActivity.selectIndicator(activity, R.id.class_tag_tab_single_music_view);
    			break;
    		case R.id.class_tag_tab_special_music:
                activity.selectedTab = 1;
                ClassTagTabActivity.selectIndicator(activity, R.id.class_tag_tab_special_music_view);
    			break;
    		case R.id.class_tag_tab_choice_music:
                activity.selectedTab = 2;
                ClassTagTabActivity.selectIndicator(activity, R.id.class_tag_tab_choice_music_view);
    			break;
    		default:
    			break;
    		}
    		// An unknown checkedId leaves selectedTab unchanged, so the TabHost is set again to
    		// the current tab. For example, checking the special-music button gives selectedTab 1
    		// and moves to tab 1.
    		activity.tabHost.setCurrentTab(activity.selectedTab);
	    }
	}
}
