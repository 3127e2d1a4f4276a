/*
 * Robolectric tests of the play page's queue while a list plays: the queue popup lists and plays
 * songs, and a held next button skips only while held. The setUp, tearDown, library and idle
 * members are package-visible, so other tests can use an instance as a host. setUp mounts fake
 * external storage and binds in-process playback and background services. library writes the song
 * files, gives each a duration in ShadowMediaPlayer and scans it into the database. idle then
 * steps both the main looper and the playback service's own looper, so commands and their UI
 * updates both land.
 */
package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.zaltatro.playerHD.ServerReplacement;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.service.KugouBackgroundService;
import com.zaltatro.playerHD.service.KugouPlaybackService;
import com.zaltatro.playerHD.utils.KGSongScanner;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The play page's queue while a list plays: the popup its queue button opens, and its next button held down. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = LaunchTest.EmbeddedActivityShadow.class)
public class PlayQueueTest {

    /**
     * The Robolectric application used for files, intents and service binding.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so idle can reach the looper behind the service's playbackHandler.
     */
    private KugouPlaybackService player;

    @Before
    public void setUp() throws Exception {
        // Started only for its side effect; the stub server itself is not read here.
        ServerReplacement.get();
        // As in LaunchTest: the main screen's embedded screens launch through ActivityThread.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(
                (FeatureFlags) ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        // Mounted storage lets library write into the external Music directory that the scanner
        // reads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Created before binding, so ServiceUtil talks to this instance and idle can reach its
        // handler.
        player = Robolectric.buildService(KugouPlaybackService.class).create().get();
        bind(KugouPlaybackService.class, player);
        bind(KugouBackgroundService.class, Robolectric.buildService(KugouBackgroundService.class).create().get());
    }

    @After
    public void tearDown() {
        // Unbinding here means the next test starts with no service left bound from this one.
        ServiceUtil.unbindPlaybackService(app);
    }

    /**
     * Registers the service's onBind binder for an intent naming only its component, so binding to
     * that component gets this instance.
     */
    private void bind(Class<?> type, android.app.Service service) {
        ShadowApplication shadow = shadowOf(app);
        ComponentName name = new ComponentName(app, type);
        Intent intent = new Intent().setComponent(name);
        shadow.setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
    }

    /** Runs the main looper through the given time, and what the service's looper has due. */
    void idle(long millis) {
        // Two rounds, because work on one looper can post to the other; for example a tap on the
        // main looper posts a command, and the service posts the UI update back.
        for (int i = 0; i < 2; i++) {
            ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
            // The handler is a private field, so it is read by reflection to get its looper.
            shadowOf(((android.os.Handler) ReflectionHelpers.getField(player, "playbackHandler")).getLooper()).idle();
        }
    }

    /** Local songs in the library; the host knows their durations. */
    KGSong[] library(String... names) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        for (String name : names) {
            File file = new File(dir, name + ".mp3");
            FileOutputStream out = new FileOutputStream(file);
            // 4096 zero bytes give each file some content; playback uses the duration registered
            // below, not the file's data.
            out.write(new byte[4096]);
            out.close();
            // Each song lasts 60,000 ms with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
            KGSongScanner.getInstance(app).scanFile(file.getPath(), false);
        }
        // finishScan runs once, after every file has been scanned one by one.
        KGSongScanner.getInstance(app).finishScan(app);
        // Songs come back sorted by display name, so the names a1, b2, c3 give indexes 0, 1, 2 in
        // that order.
        return KGDBOperation.getAllSongsSortedByDisplayName(app);
    }

    /** The popup lists the playing queue in order, and a tapped entry plays. */
    @Test
    public void queuePopupListsTheQueueAndPlaysTheTappedSong() throws Exception {
        KGSong[] songs = library("a1", "b2", "c3");
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, new Intent(app, MediaActivity.class)).setup().get();
        idle(2100);
        ServiceUtil.playSongsWithFlag(app, songs, 0, false);
        idle(100);
        assertEquals(songs[0].getId(), ServiceUtil.service.getCurrentSongId());

        media.queueButton.performClick();
        idle(10);
        assertTrue(media.queuePopup.isShowing());
        ListView rows = (ListView) media.queuePopup.getContentView().findViewById(R.id.ltv_queue);
        assertEquals(3, rows.getAdapter().getCount());
        // getChildAt works here because the popup's list has already been laid out.
        for (int i = 0; i < 3; i++) {
            TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.queue_txt_name);
            assertEquals(songs[i].getFileName(), name.getText().toString());
        }

        // Tapping the third row should play it and move the queue index to 2.
        rows.performItemClick(rows.getChildAt(2), 2, rows.getItemIdAtPosition(2));
        idle(300);
        assertEquals(songs[2].getId(), ServiceUtil.service.getCurrentSongId());
        assertTrue(ServiceUtil.service.isPlaying());
        assertEquals(2, ServiceUtil.service.getPlaylistIndex());
    }

    /** The next button held with the centre key skips while held, and no more once the key is released. */
    @Test
    public void nextHeldWithTheCentreKeyStopsAtRelease() throws Exception {
        KGSong[] songs = library("a1", "b2", "c3", "d4", "e5", "f6");
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, new Intent(app, MediaActivity.class)).setup().get();
        idle(2100);
        ServiceUtil.playSongsWithFlag(app, songs, 0, false);
        idle(100);
        View next = media.findViewById(R.id.playback_next);
        // The key down starts the held skip, and the 600 ms idle is the time it stays held.
        next.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        idle(600);
        next.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        int released = ServiceUtil.service.getPlaylistIndex();
        // More than one skip happened while held, so the index is past 1.
        assertTrue(released > 1);
        idle(1000);
        // A further second after release leaves the index unchanged, so skipping stopped with the
        // key up.
        assertEquals(released, ServiceUtil.service.getPlaylistIndex());
    }
}
