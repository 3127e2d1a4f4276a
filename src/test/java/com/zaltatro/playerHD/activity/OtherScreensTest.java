/*
 * Robolectric tests that start each of the app's secondary screens the way their callers do and
 * check that every one inflates a layout, then drive three flows end to end: the invite gate,
 * feedback posted to the stub server, and the settings' sleep timer firing through the fake alarm
 * manager. setUp clears the static singletons, installs fake feature flags and registers
 * in-process playback and background services, so any screen that binds to them gets a real
 * binder. The sleep test depends on pass, which turns looper time into the wall time the app's
 * alarms are scheduled by.
 */
package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.zaltatro.playerHD.ServerReplacement;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.AppPreferences;
import com.zaltatro.playerHD.account.LoginTest;
import com.zaltatro.playerHD.service.KugouBackgroundService;
import com.zaltatro.playerHD.service.KugouPlaybackService;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The screens of the remaining areas, started as their starters start them, and the jobs with rules. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LaunchTest.EmbeddedActivityShadow.class)
public class OtherScreensTest {

    /**
     * The Robolectric application shared by every helper here; intents, files and system services
     * all come from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Kept so feedbackIsPosted can read the requests the stub server has recorded.
        server = ServerReplacement.get();
        // A fresh start: the app's preference and config singletons hold an earlier test's application.
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(ServerConfig.class, "instance", null);
        // As in LaunchTest: the main screen's embedded screens launch through ActivityThread.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(
                (FeatureFlags) ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
        // Only this flag changes; the fake wraps the current flags, so every other flag keeps its
        // value.
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // Installed in the static field, so any later read through Flags sees the fake for the
        // rest of the run.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        ShadowApplication shadow = shadowOf(app);
        // The services are created and registered before any screen starts; a screen that binds
        // earlier would get no binder.
        bind(shadow, KugouPlaybackService.class, Robolectric.buildService(KugouPlaybackService.class).create().get());
        bind(shadow, KugouBackgroundService.class, Robolectric.buildService(KugouBackgroundService.class).create().get());
    }

    /**
     * Registers the service's own onBind result for an intent that names only the component, so a
     * bindService call on that component receives that binder.
     */
    private void bind(ShadowApplication shadow, Class<?> type, android.app.Service service) {
        ComponentName name = new ComponentName(app, type);
        Intent intent = new Intent().setComponent(name);
        shadow.setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
    }

    /**
     * Builds an explicit intent to a screen in this app; callers add the extras and flags that
     * screen needs.
     */
    private Intent to(Class<?> cls) {
        return new Intent(app, cls);
    }

    @Test
    public void everyScreenStartsWithItsLayout() {
        // ForbiddenActivity appears twice, with forbidden_type 1 and 2, so both variants are
        // started.
        Intent[] intents = {
            to(DialogLoginActivity.class).putExtra("start_activity_mode", 0),
            to(CloudRegisterActivity.class).putExtra("activity_index_key", 18).putExtra("title_key", "Register")
                    .putExtra("from", 2),
            to(DialogSettingActivity.class),
            to(FeedBackActivity.class).putExtra("start_activity_mode", 0),
            to(DialogUserSurveyActivity.class),
            to(AboutActivity.class).putExtra("start_activity_mode", 0),
            to(ForbiddenActivity.class).putExtra("forbidden_type", 1),
            to(ForbiddenActivity.class).putExtra("forbidden_type", 2),
            to(InviteActivity.class),
            to(EQActivity.class),
            to(EqSpinnerActivity.class),
            to(DialogSleepActivity.class),
            to(TimerActivity.class),
            to(LockScreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            to(DialogShareActivity.class).putExtra("file_name", "Singer - Song").putExtra("artist_name", "Singer")
                    .putExtra("hash_value", "0123456789abcdef0123456789abcdef").putExtra("time_length", 200000L)
                    .putExtra("flag", true).putExtra("start_activity_mode", 0),
            to(ShareActivity.class),
            to(DialogSkinSettingActivity.class),
            to(LyricMoreOptionActivity.class).putExtra("artist_name", "Singer").putExtra("track_name", "Song")
                    .putExtra("track_time", 200000L).putExtra("hash", "Singer - Song"),
            to(LyricTextSizeActivity.class),
            to(DialogUpdateActivity.class).putExtra("resUrl", "http://mobilecdn.player.example/new/app/update/player_5010.apk")
                    .putExtra("filePath", "/sdcard/kugou/market/KugouPlayerHD.apk").putExtra("classId", 2)
                    .putExtra("updatemessage", (CharSequence) "New version").putExtra("updatetype", 19),
            to(PushedMesaageActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("mTitle", "Title")
                    .putExtra("content", "Message"),
            to(MarketActivity.class),
            to(GuideActivity.class),
        };
        // Failures are gathered rather than thrown at once, so one run reports every screen that
        // fails and not just the first.
        List<String> failures = new ArrayList<String>();
        for (Intent intent : intents) {
            String name = intent.getComponent().getShortClassName();
            try {
                // A null resolution means the manifest does not declare the screen; checking this
                // first gives a clearer message than the build failing.
                assertNotNull("not in the manifest", app.getPackageManager().resolveActivity(intent, 0));
                // The class is loaded from the intent's component name, so the array alone drives
                // the loop; setup takes the screen through create, start, resume and visible.
                Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                // Runs work posted during start-up, so a layout added from a posted runnable still
                // counts.
                ShadowLooper.idleMainLooper();
                ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
                // The content frame has children only once the screen has set a content view.
                assertTrue("no layout", content.getChildCount() > 0);
            } catch (Throwable t) {
                failures.add(name + ": " + t);
            }
        }
        // The message lists each failed screen with its throwable.
        assertTrue(failures.toString(), failures.isEmpty());
    }

    /** Without a valid invite file the gate stays closed, and the server refuses a code. */
    @Test
    public void inviteCheckRefuses() throws Exception {
        // No invite file exists yet, so the gate reports the device as not invited.
        assertFalse(AppUtils.isInvited(app));
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        assertFalse(invite.isFinishing());
        // No screen is started, so the gate has not let the user through.
        assertNull(shadowOf(invite).getNextStartedActivity());
        invite.inviteCodeInput.setText("ABCD1234");
        invite.findViewById(R.id.invite_btn).performClick();
        // The code is checked against the stub server off the main thread, so the result text is
        // polled for instead of read straight away.
        LoginTest.waitFor(() -> invite.resultView.getText().length() > 0);
        // The refusal text shown for a rejected code.
        assertEquals("\u6821\u9A8C\u5931\u8D25\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165\u9A8C\u8BC1\u7801!", invite.resultView.getText().toString());
        assertFalse(invite.isFinishing());
        // A refused code leaves no invite file behind.
        assertFalse(app.getFileStreamPath("invite").exists());

        // Mode 0 is private mode; content that does not match this device must still count as not
        // invited.
        FileOutputStream out = app.openFileOutput("invite", 0);
        out.write("not this device".getBytes());
        out.close();
        assertFalse(AppUtils.isInvited(app));
        assertFalse(Robolectric.buildActivity(InviteActivity.class).setup().get().isFinishing());
    }

    /** Feedback asks for content and contact, then posts both to the feedback address and closes. */
    @Test
    public void feedbackIsPosted() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.feed_submit).performClick();
        assertEquals(app.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        feedback.contentEdit.setText("Lyrics scroll too fast");
        feedback.findViewById(R.id.feed_submit).performClick();
        assertEquals(app.getString(R.string.feedback_contact_empty), ShadowToast.getTextOfLatestToast());
        // Only reports recorded after this point are searched, which keeps out posts from earlier
        // tests.
        int before = server.reports().size();
        feedback.contactEdit.setText("me@player.example");
        feedback.findViewById(R.id.feed_submit).performClick();
        // The post is asynchronous, and the screen finishes only after it succeeds, so finishing
        // is the signal to wait for.
        LoginTest.waitFor(feedback::isFinishing);
        assertEquals(app.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        StubServer.Report posted = null;
        // The last report on the feedback path wins if there are several.
        for (StubServer.Report r : server.reports().subList(before, server.reports().size())) {
            if (r.path.equals("/new/app/i/feedback.php")) {
                posted = r;
            }
        }
        assertNotNull(posted);
        assertEquals("501", posted.params.get("cmd"));
        assertEquals("Lyrics scroll too fast", posted.params.get("content"));
        assertEquals("me@player.example", posted.params.get("contact"));
    }

    /**
     * The device's part: lets the minutes pass on the looper clock and delivers the alarms due by then. The app
     * sets alarms by the wall clock, which doesn't follow the looper's, so wall time is counted from the start.
     */
    private void pass(int minutes, long wallStart, long clockStart) {
        // Advances SystemClock along with the main looper.
        ShadowLooper.idleMainLooper(minutes, TimeUnit.MINUTES);
        // Example: with wallStart 1,000,000 and 19 minutes passed on the looper (1,140,000 ms),
        // now is 2,140,000.
        long now = wallStart + SystemClock.elapsedRealtime() - clockStart;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms due at or before the computed wall time fire; later ones stay scheduled.
            if (alarm.getTriggerAtMs() <= now) {
                alarms.fireAlarm(alarm);
            }
        }
        // Runs the work that the fired alarms' handlers posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** The settings' sleep mode closes the player and its services when the time is up, not before. */
    @Test
    public void sleepTimerStopsPlaybackAtTheTime() throws Exception {
        // The player screen is what the sleep timer must close; the 2100 ms idle lets its delayed
        // start-up work run first.
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, to(MediaActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        DialogSettingActivity settings = Robolectric.buildActivity(DialogSettingActivity.class).setup().get();
        // Both clocks are read just before the click that schedules the alarm, so pass measures
        // elapsed time from the same base.
        long wallStart = System.currentTimeMillis();
        long clockStart = SystemClock.elapsedRealtime();
        settings.findViewById(R.id.dialog_setting_btn_sleepmode).performClick();
        assertTrue(settings.sleepCheckBox.isChecked());
        // The seek bar's position indexes its list of minute values; the default lands on 20.
        int minutes = settings.sleepSeekBar.getValues()[settings.sleepSeekBar.getProgress()];
        assertEquals(20, minutes);

        // 19 minutes is one short of the timer, so nothing may close yet; the next pass brings the
        // total to 21, past 20.
        pass(minutes - 1, wallStart, clockStart);
        assertFalse(media.isFinishing());
        assertNull(shadowOf(app).getNextStoppedService());
        pass(2, wallStart, clockStart);
        assertTrue(media.isFinishing());
        List<String> stopped = new ArrayList<String>();
        // Drains every stopped-service intent, since more than one service may be stopped.
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.add(i.getComponent().getClassName());
        }
        // Checked with contains, because other services may be stopped as well.
        assertTrue(stopped.toString(), stopped.contains(KugouPlaybackService.class.getName()));
    }
}
