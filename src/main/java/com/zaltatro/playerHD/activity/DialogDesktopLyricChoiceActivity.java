/*
 * Lets the user turn desktop lyrics on or off. onCreate checks the radio button that matches the
 * stored setting, and a listener built from this activity receives the group's check changes.
 * onOkClick writes the setting only when choice is 0 or 1, then broadcasts a play-state-changed
 * action and closes the dialog. The listener is attached before the initial setChecked, so that
 * first check also reaches it.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHDyy.R;

public class DialogDesktopLyricChoiceActivity extends BaseDialogActivity {

    private RadioGroup radioGroup;
    private RadioButton showLyricRadioButton, closeLyricRadioButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_desktop_lyric_choice_activity);
        setTitleText(R.string.st_desktop_lyric_mode_title);

        radioGroup = (RadioGroup) findViewById(R.id.desktop_lyric_radio_group);
        showLyricRadioButton =  (RadioButton) findViewById(R.id.show_desktop_lyric_radiobutton);
        closeLyricRadioButton =  (RadioButton) findViewById(R.id.close_desktop_lyric_radiobutton);
        
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        if (PlayerSettings.isDesktopLyricMode(this)) {
            showLyricRadioButton.setChecked(true);
        } else {
            closeLyricRadioButton.setChecked(true);
        }
    }

    // 0: 关闭桌面歌词, 1: 显示桌面歌词, -1: 未选择
    int choice = -1;

    @Override
    protected final void onOkClick(View v) {
        // If choice is still -1, no setting is written, but the broadcast is still sent and the
        // dialog still closes.
        if (choice == 0) {
            PlayerSettings.setDesktopLyricMode(getApplicationContext(), false);
        } else if (choice == 1) {
        	PlayerSettings.setDesktopLyricMode(getApplicationContext(), true);
        }
        sendBroadcast(new Intent("com.kugouhd.android.music.playstatechanged"));

        finish();
    }

    /**
     * This field initializer runs when the activity is constructed, before onCreate, so the
     * listener is already non-null when onCreate registers it.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new DesktopLyricChoiceListener(this);

}
