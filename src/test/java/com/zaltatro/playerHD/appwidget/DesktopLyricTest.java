/*
 * Checks that the desktop lyric window appears only while the app is in the background with the
 * mode switched on. The test creates the service, chooses the mode through its dialog, and moves
 * an app activity through pause, stop, restart and resume. Along the way it sets which task the
 * activity manager reports on top. Visibility is judged by scanning the shadow window manager's
 * views for the lyric view.
 */
package com.zaltatro.playerHD.appwidget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.zaltatro.playerHD.activity.DialogDesktopLyricChoiceActivity;
import com.zaltatro.playerHD.activity.EQActivity;
import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHD.service.KugouPlaybackService;
import com.zaltatro.playerHDyy.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The desktop lyric: a window over other apps while the player is in the background. */
@RunWith(RobolectricTestRunner.class)
public class DesktopLyricTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The settings singleton outlives the test's application: later tests start with the mode off. */
    @After
    public void tearDown() {
        PlayerSettings.setDesktopLyricMode(app, false);
    }

    private boolean lyricShown() {
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // A window counts only if it contains lyricView and is actually shown, so a window that
        // was added but is hidden reads as false.
        for (View view : ((ShadowWindowManagerImpl) shadowOf(windows)).getViews()) {
            if (view.findViewById(R.id.lyricView) != null && view.isShown()) {
                return true;
            }
        }
        return false;
    }

    /** With the mode chosen, leaving the app for another one shows the lyric window; coming back hides it. */
    @Test
    public void goingToTheBackgroundShowsTheLyricWindow() {
        // The playback service is created before the mode is chosen; only create is called on it.
        Robolectric.buildService(KugouPlaybackService.class).create();
        DialogDesktopLyricChoiceActivity choice = Robolectric.buildActivity(DialogDesktopLyricChoiceActivity.class).setup().get();
        choice.findViewById(R.id.show_desktop_lyric_radiobutton).performClick();
        choice.findViewById(R.id.common_dialog_btn_ok).performClick();
        // An app activity is resumed so that the stop below is the app leaving the foreground.
        ActivityController<EQActivity> screen = Robolectric.buildActivity(EQActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // While the app is in the foreground, the lyric window stays hidden even with the mode on.
        assertFalse(lyricShown());

        // The device's part: the home screen comes on top.
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        home.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Home");
        // The shadow activity manager now reports a launcher as the top task, so the stop reads as
        // leaving the app rather than moving within it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(home));
        screen.pause().stop();
        // Idling the main looper lets any posted window work run before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(lyricShown());

        // Restarting and resuming the app's activity hides the window again.
        screen.restart().resume();
        ShadowLooper.idleMainLooper();
        assertFalse(lyricShown());
    }
}
