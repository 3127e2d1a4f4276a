/*
 * Stores the desktop-lyric radio choice in the activity's choice field: the show button sets 1 and
 * the close button sets 0. Any other checked id leaves the previous value, including -1, which
 * RadioGroup reports when the selection is cleared.
 */
package com.zaltatro.playerHD.activity;

import android.widget.RadioGroup;

import com.zaltatro.playerHDyy.R;

final class DesktopLyricChoiceListener implements RadioGroup.OnCheckedChangeListener {
    final DialogDesktopLyricChoiceActivity lyricChoiceActivity;

    DesktopLyricChoiceListener(DialogDesktopLyricChoiceActivity activity) {
        lyricChoiceActivity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.show_desktop_lyric_radiobutton:
                lyricChoiceActivity.choice = 1;
                break;

            case R.id.close_desktop_lyric_radiobutton:
                lyricChoiceActivity.choice = 0;
                break;
        }
    }
}
