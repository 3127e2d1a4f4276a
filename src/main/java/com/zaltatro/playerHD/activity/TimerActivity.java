/*
 * Lets the user choose a sleep timer. List rows map through modeValues to a preset mode and minute
 * count, and a footer row with a radio button and text field allows a custom minute count. OK
 * saves the mode and minutes to PlayerSettings, cancels the earlier exit alarm and, for a positive
 * count, schedules an app-exit broadcast. Saved values are restored in onCreate, and a receiver
 * for the same exit action is registered for the activity's lifetime.
 */
package com.zaltatro.playerHD.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHDyy.R;

public class TimerActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ListView timerList;
    /**
     * modeEntries and modeValues come from paired resource arrays; row i of the list uses
     * modeValues[i].
     */
    String[] modeEntries;
    int[] modeValues;
    int sleepValue;
    private AlarmManager alarmManager;
    /**
     * Minutes until exit; a value of 0 schedules no alarm on OK.
     */
    private int sleepMinutes = 0;
    private final int optionOne = 1;
	private final int optionOff = 0;
	private final int optionFifteen = 1;
	private final int optionThirty = 2;
	private final int optionSixty = 3;
	private final int optionOneTwenty = 4;
	private final int optionCustom = 5;
    private View footerView;
    TimerAdapter sleepAdapter;
    private Button okButton;
    private Button cancelButton;
    private View selfItem;
    EditText timeInput;
    RadioButton selfRadio;
    boolean selfSelected;
    Handler handler = new TimerHandler(this);
    View.OnClickListener clickListener = new TimerRadioClickListener(this);

    /**
     * Only the values 0 to 4 set the minutes; any other value, including the custom 5, keeps the
     * previous count. Example: a row whose value is 2 sets 30 minutes.
     */
    final void selectSleepMode(int position) {
        sleepValue = modeValues[position];
        switch (sleepValue) {
        case optionOff: // 不开启定时关闭
            sleepMinutes = 0;
            break;
        case optionFifteen: // 15分钟后
            sleepMinutes = 15;
            break;
        case optionThirty: // 30分钟后
            sleepMinutes = 30;
            break;
        case optionSixty: // 60分钟
            sleepMinutes = 60;
            break;
        case optionOneTwenty: // 2小时
            sleepMinutes = 120;
            break;
        default:

        }
    }

    /**
     * -1 equals none of the option constants, so no preset case matches it.
     */
    static void clearSleepValue(TimerActivity activity) {
        activity.sleepValue = -1;
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.sleep_btn_ok: {
            // A checked custom radio overrides the preset choice. An empty field shows a hint and
            // a toast and leaves the screen open. Example: "45" gives mode 5 and 45 minutes.
            if (selfRadio.isChecked()) {
                String minuteStr = timeInput.getText().toString();
                if (TextUtils.isEmpty(minuteStr)) {
                    timeInput.setHint(getString(R.string.st_edit_message));
                    showToast(R.string.sleep_empty_time_tips);
                    break;
                }
                sleepValue = optionCustom;
                sleepMinutes = Integer.parseInt(minuteStr);
            }
            Intent Intent1 = new Intent();
            Intent1.setAction("com.kugouhd.android.app_exit");
            // The mode and minutes are saved even when the count is 0, so reopening the screen
            // shows the last choice.
            PlayerSettings.setSleepMode(this, String.valueOf(sleepValue));
            PlayerSettings.setSleepTime(this, sleepMinutes);

            // Any earlier alarm is cancelled first, so choosing off (0 minutes) removes the
            // scheduled exit. An equal PendingIntent finds it even after a restart.
            alarmManager.cancel(PendingIntent.getBroadcast(this, 0, Intent1,
                    PendingIntent.FLAG_UPDATE_CURRENT));
            if (sleepMinutes > 0) {
                // The PendingIntent is also kept in the static alarmIntent field.
                alarmIntent = PendingIntent.getBroadcast(this, 0, Intent1,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // Example: 30 minutes gives 30 * 60 * 1000 = 1,800,000 ms from now.
                long triggerTime = System.currentTimeMillis() + sleepMinutes
                        * 60L * 1000;
                // RTC_WAKEUP uses wall-clock time and wakes the device, so the exit broadcast
                // fires even while it sleeps.
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime,
                        alarmIntent);
                showToast(getString(R.string.sleep_confirm_tips, sleepMinutes));
            }

            finish();
        }
        case R.id.sleep_btn_cancel:
            finish();
            break;
        case R.id.sleep_self_item: {
            // Clicking the footer row toggles the radio, and TimerCheckedListener reacts to the
            // change.
            selfRadio.setChecked(!selfRadio.isChecked());
            break;
        }
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.timer_activity);
        timerList = (ListView) findViewById(R.id.timer_list);
        timerList.setOnItemClickListener(this);
        modeEntries = getResources().getStringArray(R.array.sleep_mode_entries);
        modeValues = getResources().getIntArray(
                R.array.sleep_mode_entries_value);
        // These restored values set the starting state; only a custom mode fills and shows the
        // text field below.
        sleepValue = PlayerSettings.getSleepMode(this);
        AppLog.debug("mSleepValue=" + sleepValue);
        sleepMinutes = PlayerSettings.getSleepTime(this);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        footerView = getLayoutInflater().inflate(R.layout.sleep_footer, null);
        selfItem = footerView.findViewById(R.id.sleep_self_item);
        selfItem.setOnClickListener(this);

        timeInput = (EditText) footerView.findViewById(R.id.sleep_et);
        // The field starts disabled and is enabled only for a saved custom mode; otherwise it is
        // hidden.
        timeInput.setEnabled(false);

        okButton = (Button) findViewById(R.id.sleep_btn_ok);

        cancelButton = (Button) findViewById(R.id.sleep_btn_cancel);

        selfRadio = (RadioButton) footerView.findViewById(R.id.sleep_rb_self);
        selfRadio.setOnCheckedChangeListener(new TimerCheckedListener(this));
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // 若参数为定时关闭则填入相应时间
        if (sleepValue == optionCustom) {
            timeInput.setText("" + sleepMinutes);
            timeInput.setEnabled(true);
            timeInput.setVisibility(View.VISIBLE);
            selfRadio.setChecked(true);
        } else {
            timeInput.setVisibility(View.GONE);
        }
        // The footer is added before setAdapter, which older ListView versions require for
        // footers.
        timerList.addFooterView(footerView);
        sleepAdapter = new TimerAdapter(this);
        timerList.setAdapter(sleepAdapter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kugouhd.android.app_exit");
        // The receiver is registered here and unregistered in onDestroy, so it lives only as long
        // as this activity.
        registerReceiver(exitReceiver, filter);
    }

    /** {@inheritDoc} */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(exitReceiver);
    }

    /** {@inheritDoc} */
    @Override
    public void onItemClick(AdapterView l, View v, int position, long id) {
        // Position modeValues.length is the footer row, which has its own click listener, so list
        // clicks on it are ignored.
        if (position == modeValues.length) {
            return;
        }

        // Picking a preset row unchecks the custom radio before the new mode is applied.
        if (selfSelected) {
            selfRadio.setChecked(false);
        }
        selectSleepMode(position);
        sleepAdapter.notifyDataSetChanged();
    }

    /**
     * The field is static, so it outlives this activity instance.
     */
    public static PendingIntent alarmIntent;
    private BroadcastReceiver exitReceiver = new TimerExitReceiver(this);
}
