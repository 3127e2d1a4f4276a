/*
 * Shows a lock-screen player over the keyguard. It displays the clock, date and weekday, the
 * current artist, playback position and total time, and optional full-screen album art, with
 * play/pause and next buttons. onCreate sets window flags to show over the lock screen, wires the
 * views, registers one receiver for time ticks and player broadcasts, and disables the keyguard
 * through a KeyguardLock. Sliding the tab to handle 2 re-enables the keyguard and finishes, and
 * onStop also re-enables it. Back skips default handling, so the screen is left by sliding or by
 * the exit broadcast.
 */
package com.zaltatro.playerHD.activity;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.DateUtils2;
import com.zaltatro.playerHD.widget.PositionListener;
import com.zaltatro.playerHD.widget.SlidingTab;
import com.zaltatro.playerHDyy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LockScreenActivity extends BaseActivity implements View.OnClickListener,
        PositionListener {

    private SlidingTab slidingTab;
    private TextView timeText;
    private TextView dateText;
    private TextView weekDayText;
    private TextView artistText;
    ImageView albumArt;
    private TextView playCurrentTimeText;
    private TextView playTotalTimeText;

    private String currentTimeText, totalTimeText;

    private ImageButton nextButton, toggleButton;
    private Handler handler;

    /**
     * Each action maps to one refresh. Play-state changes update the toggle icon, and metadata
     * changes update the artist and progress. The playing broadcast updates progress, and avatar
     * changes show or hide the album art. The exit action finishes the screen, and the system
     * minute tick redraws the clock.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.kugouhd.android.music.playstatechanged".equals(action)) {
                updatePlayButton();
            } else if ("com.kugouhd.android.music.metachanged".equals(action)) {
                updateArtist();
                updateProgress();
            } else if ("com.kugouhd.android.music.playbackplaying".equals(action)) {
                updateProgress();
            } else if ("com.kugouhd.android.music.avatarfullscreenchanged".equals(action)) {
                if (!KugouApplicationHD.applyFullScreenAvatar(albumArt)) {
                    albumArt.setVisibility(View.GONE);
                } else {
                    albumArt.startAnimation(fadeAnimation);
                    albumArt.setVisibility(View.VISIBLE);
                }
            } else if ("com.kugouhd.android.lockscreen_exit"
                    .equals(action)) {
                finish();
            } else if (Intent.ACTION_TIME_TICK.equals(action)) {
                updateTime();
            }
        }
    };

    private KeyguardManager keyguardManager = null;
    /**
     * Created in onCreate. setKeyguardLocked uses it to disable the keyguard while this screen is
     * up and to re-enable it when leaving.
     */
    KeyguardManager.KeyguardLock keyguardLock = null;

    /**
     * With true, re-enables the keyguard and asks the system to exit it securely, ignoring the
     * result. With false, disables the keyguard only when the device is in keyguard restricted
     * input mode.
     */
    void setKeyguardLocked(boolean locked) {
        if (locked) {
            keyguardLock.reenableKeyguard();
            keyguardManager.exitKeyguardSecurely(new KeyguardManager.OnKeyguardExitResult() {
                @Override
                public void onKeyguardExitResult(boolean success) {
                }
            });

        } else {
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                keyguardLock.disableKeyguard();
            }
        }
    }

    final void updateTime() {
        Time now = new Time();
        now.setToNow();
        long time = System.currentTimeMillis();
        Date d1 = new Date(time);
        int hour = now.hour;
        int minute = now.minute;

        // The date text uses a month-day pattern with fixed characters between the fields.
        SimpleDateFormat dataFormat = new SimpleDateFormat("MM\u6708dd\u65e5");
        String re_StrTime = dataFormat.format(d1);
        dateText.setText(re_StrTime);

        // Reads the system 12/24-hour setting. Unless it is "24", hours above 12 are reduced by
        // 12, so 15:07 shows as 03:07. Hour 12 stays 12 and hour 0 shows as 00, since only hour >
        // 12 changes.
        String mTime = Settings.System.getString(this.getContentResolver(), Settings.System.TIME_12_24);
        dataFormat = new SimpleDateFormat("hh:mm");
        if (!"24".equals(mTime) && (hour > 12)) {
            hour = hour - 12;
        }
        String hourStr = "";
        // Hours and minutes are zero-padded by hand to two digits; for example, 9 and 5 become
        // "09:05".
        if (hour < 10) {
            hourStr = "0" + hour + ":";
        } else {
            hourStr = hour + ":";
        }
        String minuteStr = "";
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = String.valueOf(minute);
        }
        re_StrTime = dataFormat.format(d1);
        timeText.setText(hourStr + minuteStr);
        String[] weekDays = {"\u5468\u65e5", "\u5468\u4e00", "\u5468\u4e8c", "\u5468\u4e09",
                "\u5468\u56db", "\u5468\u4e94", "\u5468\u516d"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the seven-entry
        // array from 0 to 6.
        weekDayText.setText(weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
    }

    final void updateProgress() {
        // Position and duration are integer-divided by 1000 before formatting; for example, 125500
        // becomes 125.
        currentTimeText = DateUtils2.formatDuration(this,
                ServiceUtil.getCurrentPosition() / 1000L);
        totalTimeText = DateUtils2.formatDuration(this,
                ServiceUtil.getDuration() / 1000L);
        playCurrentTimeText.setText(currentTimeText);
        playTotalTimeText.setText(totalTimeText);
    }

    final void updateArtist() {
        artistText.setText(ServiceUtil.getCurrentArtist());
    }

    final void updatePlayButton() {
        if (ServiceUtil.isPlaying()) {
            toggleButton.setBackgroundResource(R.drawable.lock_screen_pause);
        } else {
            toggleButton.setBackgroundResource(R.drawable.lock_screen_play);
        }
    }

    @Override
    public final void onPositionChanged(int whichHandle) {
        // Only handle 2 leaves the screen. It restores the keyguard before finishing, so the
        // device is not left with the keyguard disabled.
        if (whichHandle == 2) {
            getApplicationContext();
            setKeyguardLocked(true);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        switch (i) {
        case R.id.toggle_button:
            if (ServiceUtil.isPlaying()) {
                ServiceUtil.pausePlayback();
            } else {
                ServiceUtil.resumePlayback();
            }
            updatePlayButton();
            break;
        case R.id.next_button:
            // Any pending message 1 is removed first, so taps within 200 ms of each other collapse
            // into one message for the handler.
            handler.removeMessages(1);
            handler.sendMessageDelayed(
                    handler.obtainMessage(1), 200L);
            break;
        }
    }

    /**
     * Loaded in onCreate and reused each time album art is shown. With fill-after off, the view
     * keeps no animation state after the fade ends.
     */
    Animation fadeAnimation;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        final Window window = getWindow();
        // SHOW_WHEN_LOCKED places the window above the keyguard, SHOW_WALLPAPER draws the
        // wallpaper behind it, and DISMISS_KEYGUARD dismisses a non-secure keyguard.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.lock_screen_activity);

        timeText = (TextView) findViewById(R.id.time_text);
        dateText = (TextView) findViewById(R.id.date_text);
        weekDayText = (TextView) findViewById(R.id.week_day_text);
        artistText = (TextView) findViewById(R.id.artist_text);
        albumArt = (ImageView) findViewById(R.id.album_image);
        slidingTab = (SlidingTab) findViewById(R.id.sliding_button);
        slidingTab.setPositionListener(this);
        slidingTab.setOnClickListener(this);

        playCurrentTimeText = (TextView) findViewById(R.id.play_current_time_text);
        playTotalTimeText = (TextView) findViewById(R.id.play_total_time);

        // 初始化播放控制界面的按钮
        nextButton = (ImageButton) findViewById(R.id.next_button);
        toggleButton = (ImageButton) findViewById(R.id.toggle_button);
        nextButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);

        updateTime();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction("com.kugouhd.android.music.avatarfullscreenchanged");
        filter.addAction("com.kugouhd.android.music.metachanged");
        filter.addAction("com.kugouhd.android.music.playbackplaying");
        filter.addAction("com.kugouhd.android.music.playstatechanged");
        filter.addAction("com.kugouhd.android.lockscreen_exit");

        registerReceiver(receiver, filter);

        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // The manager and lock are assigned before setKeyguardLocked(false) uses them; before this
        // point both fields are null.
        keyguardLock = keyguardManager.newKeyguardLock("");
        setKeyguardLocked(false);

        updateProgress();
        updateArtist();
        updatePlayButton();
        fadeAnimation = AnimationUtils
                .loadAnimation(this, android.R.anim.fade_in);
        fadeAnimation.setFillAfter(false);

        // If applyFullScreenAvatar returns false, the image view is hidden; otherwise it fades in.
        // Each avatar-changed broadcast runs the same check again.
        if (!KugouApplicationHD.applyFullScreenAvatar(albumArt)) {
            albumArt.setVisibility(View.GONE);
        } else {
            albumArt.startAnimation(fadeAnimation);
            albumArt.setVisibility(View.VISIBLE);
        }
        // Built last, on the worker looper; it receives the delayed message sent by the next
        // button.
        handler = new LockScreenHandler(this, getWorkerLooper());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without calling super.onKeyDown, so the default back handling does
        // not start here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In desktop-lyric mode, each resume broadcasts a request to show the mini lyric.
        if (PlayerSettings.isDesktopLyricMode(getApplicationContext())) {
            sendBroadcast(new Intent("com.kugouhd.android.music.showminilyric"));
        }
    }

    @Override
    protected void onStop() {
        getApplicationContext();
        // Leaving the foreground re-enables the keyguard that onCreate disabled.
        setKeyguardLocked(true);
        super.onStop();
    }

}
