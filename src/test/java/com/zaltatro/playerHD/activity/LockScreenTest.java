/*
 * Drives the lock screen from start to finish: play starts a song through the bound playback
 * service, screenOff broadcasts a screen-off and polls for the activity it starts, and slide drags
 * a slider handle across. The lock-screen preference is written before each screen-off because
 * what gets started depends on it. tearDown unbinds the service so that a later test does not
 * inherit the binding.
 */
package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.service.KugouPlaybackService;
import com.zaltatro.playerHD.utils.AppPreferences;
import com.zaltatro.playerHD.utils.KGSongScanner;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The lock screen over the keyguard while music plays, and its unlock slider. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ServiceUtil.unbindPlaybackService(app);
    }

    /** A local song playing through the bound player service, as the screens start it. */
    private void play() throws Exception {
        // Mounted storage lets the song be written and scanned under the external storage
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(Environment.getExternalStorageDirectory(), "Music/a1.mp3");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[4096]);
        out.close();
        // Registers a 60000 ms duration and no preparation delay for this path, so the shadow
        // media player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        KGSongScanner.getInstance(app).scanFile(file.getPath(), false);
        // Scanning and then finishing puts the song in the database, which supplies the song list
        // handed to the player below.
        KGSongScanner.getInstance(app).finishScan(app);

        KugouPlaybackService service = Robolectric.buildService(KugouPlaybackService.class).create().get();
        // The service is created directly and its binder registered for its component, so
        // bindPlaybackService connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KugouPlaybackService.class),
                service.onBind(new Intent(app, KugouPlaybackService.class)));
        ServiceUtil.bindPlaybackService(app);
        // Idling delivers the service connection before playback is requested.
        ShadowLooper.idleMainLooper();
        ServiceUtil.playSongsWithFlag(app, KGDBOperation.getAllSongsSortedByDisplayName(app), 0, false);
        // The service works on its own handler's looper, read through a private field; that looper
        // must be idled before the main looper can see the playing state.
        shadowOf(((Handler) ReflectionHelpers.getField(service, "playbackHandler")).getLooper()).idle();
        ShadowLooper.idleMainLooper();
        assertTrue(ServiceUtil.isPlaybackActive());
    }

    /** The screen goes off; the lock screen's start comes from the receiver's timer thread. */
    private Intent screenOff() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Intent started = null;
        // The start comes from another thread, so real time has to pass: the main looper is idled
        // in 20 ms steps, giving up after one wall-clock second and returning null.
        for (long end = System.currentTimeMillis() + 1000; started == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    /** Drags the slider's handle (the grip image: child 1 left, child 4 right) to the far side. */
    private static void slide(ViewGroup slider, int grip, float toX) {
        View handle = slider.getChildAt(grip);
        // The handle's centre in the slider's coordinates, since getTop and the other edges are
        // relative to the parent.
        float y = (handle.getTop() + handle.getBottom()) / 2f;
        float x = (handle.getLeft() + handle.getRight()) / 2f;
        long now = SystemClock.uptimeMillis();
        // Down on the handle, a move halfway, a move to the target and an up there; each row holds
        // the action and the x.
        for (float[] step : new float[][] { { MotionEvent.ACTION_DOWN, x }, { MotionEvent.ACTION_MOVE, (x + toX) / 2 },
                { MotionEvent.ACTION_MOVE, toX }, { MotionEvent.ACTION_UP, toX } }) {
            MotionEvent event = MotionEvent.obtain(now, now, (int) step[0], step[1], y, 0);
            slider.dispatchTouchEvent(event);
            event.recycle();
        }
        // One second of main-looper time lets delayed work set off by the release run.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    /**
     * With the setting off nothing shows; with it on, screen-off while playing opens the lock screen.
     * The left handle does not unlock; dragging the right handle across does, and the screen closes.
     */
    @Test
    public void screenOffWhilePlayingShowsTheLockScreenAndTheSliderUnlocks() throws Exception {
        play();
        AppPreferences.getInstance(app).putBoolean2(R.string.st_lock_screen_key, false);
        // With the preference off, screen-off starts nothing within the polling second.
        assertNull(screenOff());
        AppPreferences.getInstance(app).putBoolean2(R.string.st_lock_screen_key, true);
        Intent started = screenOff();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());

        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        ViewGroup slider = (ViewGroup) lock.findViewById(R.id.sliding_button);
        // A positive width shows the slider has been laid out, so the handle coordinates are real.
        assertTrue(slider.getWidth() > 0);
        // The left grip is dragged to just inside the right edge.
        slide(slider, 1, slider.getWidth() - 1);
        assertFalse(lock.isFinishing());
        // The right grip is dragged to x = 1, just inside the left edge.
        slide(slider, 4, 1);
        assertTrue(lock.isFinishing());
    }
}
