/*
 * Lets the user pick a sleep timer, either a preset from a resource list or a custom minute count
 * typed into a footer row. The choice is stored and an RTC_WAKEUP alarm is set that broadcasts the
 * app-exit action when it expires. onCreate loads the stored mode and minutes before building the
 * footer, because the footer's state depends on them. It also registers exitReceiver for that same
 * action and unregisters it in onDestroy. onItemClick maps list rows to modes through selectMode,
 * and onOkClick stores the result and replaces any earlier alarm.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHDyy.R;

/**
 * 睡眠定时设置
 * 
 */
public class DialogSleepActivity extends BaseDialogActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private int sleepMinutes = 0;
	private AlarmManager alarmManager;
	/**
	 * Holds the last scheduled exit PendingIntent. Being static, it outlives this activity
	 * instance.
	 */
	public static PendingIntent pendingSleepIntent;
	private ListView modeList;
	private View selfItemView;
	private View footerView;

	/**
	 * These are the mode codes saved through PlayerSettings as strings. Code 5 marks a custom
	 * minute count typed in the footer.
	 */
	private final int SLEEP_MODE_1 = 1;
	private final int SLEEP_MODE_0 = 0;
	private final int SLEEP_MODE_ALT_1 = 1;
	private final int SLEEP_MODE_2 = 2;
	private final int SLEEP_MODE_3 = 3;
	private final int SLEEP_MODE_4 = 4;
	private final int SLEEP_MODE_5 = 5;

	String modeEntries[];
	int modeValues[];
	int selectedMode;

	SleepModeAdapter modeAdapter;
	RadioButton selfRadio;
	EditText timeEdit;
	RelativeLayout timeEditBg;
	boolean selfSelectable;
	Handler handler;
	View.OnClickListener clickListener;
	private BroadcastReceiver exitReceiver;

	public DialogSleepActivity() {
		handler = new SleepHandler(this);
		clickListener = new SleepRadioClickListener(this);
		exitReceiver = new SleepExitReceiver(this);
	}

	/**
	 * Turns a list position into a mode code through modeValues, then maps the code to minutes:
	 * 0→0 (off), 1→15, 2→20, 3→30, 4→45. Any other code leaves sleepMinutes as it was. For
	 * example, a row whose value is 3 gives 30 minutes.
	 */
	final void selectMode(int i) {
		selectedMode = modeValues[i];
		switch (selectedMode) {
		case SLEEP_MODE_0:
			sleepMinutes = 0;
			break;
		case SLEEP_MODE_1:
			sleepMinutes = 15;
			break;
		case SLEEP_MODE_2:
			sleepMinutes = 20;
			break;
		case SLEEP_MODE_3:
			sleepMinutes = 30;
			break;
		case SLEEP_MODE_4:
			sleepMinutes = 45;
			break;
		default:
			break;
		}

	}

	/**
	 * -1 matches none of the mode codes handled in selectMode.
	 */
	static void resetSelectedMode(DialogSleepActivity activity) {
		activity.selectedMode = -1;
	}

	@Override
	protected final void onOkClick(View view) {
		// If the custom box is left empty, the method shows a hint and a toast and returns without
		// saving, cancelling the alarm or closing.
		if (selfRadio.isChecked()) {
			String s = timeEdit.getText().toString();
			if (TextUtils.isEmpty(s)) {
				timeEdit.setHint(getString(R.string.st_edit_message));
				showToast(R.string.sleep_empty_time_tips);
				return;
			}
			selectedMode = SLEEP_MODE_5;
			sleepMinutes = Integer.parseInt(s);
		}
		Intent myIntent = new Intent();
		myIntent.setAction("com.kugouhd.android.app_exit");
		
		PlayerSettings.setSleepMode(this, String.valueOf(selectedMode));
		PlayerSettings.setSleepTime(this, sleepMinutes);
		// The same request code 0 and the same action make this match the PendingIntent of any
		// earlier alarm, so the old timer is cleared even when the new choice is off (0 minutes).
		alarmManager.cancel(PendingIntent.getBroadcast(this, 0, myIntent,
				PendingIntent.FLAG_UPDATE_CURRENT));
		if (sleepMinutes > 0) {
			pendingSleepIntent = PendingIntent.getBroadcast(this, 0, myIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			// The trigger time is now plus the minutes in milliseconds; for example, 30 gives 30 ×
			// 60 × 1000 = 1,800,000 ms ahead. The 60L keeps the product in long arithmetic.
			long delayMills = System.currentTimeMillis() + sleepMinutes
					* 60L * 1000;
			alarmManager.set(AlarmManager.RTC_WAKEUP, delayMills,
					pendingSleepIntent);
			showToast(getString(R.string.sleep_confirm_tips, sleepMinutes));
		} else {
			showToast(getString(R.string.sleep_close_confirm_tips));
		}
		finish();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sleep_activity);
		modeList = (ListView) findViewById(R.id.dialog_sleep_list);
		setTitleText(R.string.st_sleep_mode_title);
		modeList.setOnItemClickListener(this);
		modeEntries = getResources().getStringArray(R.array.sleep_mode_entries);
		modeValues = getResources().getIntArray(
				R.array.sleep_mode_entries_value);
		// The stored mode decides whether the footer opens with the custom time filled in and
		// visible (mode 5) or hidden.
		selectedMode = PlayerSettings.getSleepMode(this);
		AppLog.debug("mSleepValue="+selectedMode);
		sleepMinutes = PlayerSettings.getSleepTime(this);
		alarmManager = ((AlarmManager) getSystemService(Context.ALARM_SERVICE));
		footerView = this.getLayoutInflater().inflate(R.layout.sleep_footer, null);
		selfItemView = footerView.findViewById(R.id.sleep_self_item);
		selfItemView.setOnClickListener(this);
		timeEdit = (EditText)footerView.findViewById(R.id.sleep_et);
		// The edit box starts disabled and is enabled here only when the stored mode is custom.
		timeEdit.setEnabled(false);
		timeEditBg = (RelativeLayout)footerView.findViewById(R.id.sleep_et_bg);
		selfRadio = (RadioButton)footerView.findViewById(R.id.sleep_rb_self);
		selfRadio.setOnCheckedChangeListener(new SleepCheckListener(this));
		if (selectedMode == SLEEP_MODE_5) {
			timeEdit.setText(""+sleepMinutes);
			timeEdit.setEnabled(true);
			timeEdit.setVisibility(View.VISIBLE);
			timeEditBg.setVisibility(View.VISIBLE);
			selfRadio.setChecked(true);
		} else {
			timeEdit.setVisibility(View.GONE);
			timeEditBg.setVisibility(View.GONE);
		}
		// The footer is added before setAdapter, which older ListView versions require.
		modeList.addFooterView(footerView);
		modeAdapter = new SleepModeAdapter(this, (byte) 0);
		modeList.setAdapter(modeAdapter);
		//注册接收退出通知的监听
		IntentFilter intentFilter = new IntentFilter();
		// This is the same action the sleep alarm broadcasts, so exitReceiver receives it when the
		// timer fires.
		intentFilter.addAction("com.kugouhd.android.app_exit");
		registerReceiver(exitReceiver, intentFilter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(exitReceiver);
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The footer sits at position modeValues.length, after every preset row. Only preset rows
		// reach selectMode; the footer is handled by onClick.
		if( i != modeValues.length) {
			// When selfSelectable is set, picking a preset unchecks the custom radio so only one
			// choice stays active.
			if( selfSelectable ) {
				selfRadio.setChecked(false);
			}
			selectMode(i);
			modeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch( v.getId() ) {
		case R.id.sleep_self_item:
			// Tapping anywhere on the footer row toggles the radio, which also fires its check
			// listener.
			selfRadio.setChecked(!selfRadio.isChecked());
			break;
		}
	}
}
