/*
 * Exercises the playback service end to end under Robolectric: library() scans small files into
 * the song database, startService() creates the service and binds to it through ServiceUtil, and
 * each test then drives it with ServiceUtil calls and the IPlayerService proxy held in player. The
 * service works on the main looper and on the looper of its playbackHandler, so every command is
 * followed by settle() or advance() before anything is checked. The controller and player fields
 * are replaced on each startService(), and tearDown() releases the ServiceUtil binding. Media keys
 * and widget clicks only record a start request, which deliverStartRequest() hands to the service
 * by hand.
 */
package com.zaltatro.playerHD.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zaltatro.playerHD.MediaButtonIntentReceiver;
import com.zaltatro.playerHD.activity.MediaActivity;
import com.zaltatro.playerHD.appwidget.KugouAppWidgetProvider2;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.KGSongScanner;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class KugouPlaybackServiceTest {
    /**
     * Registered as the duration of every library file, so getDuration() reports 60000, and
     * advancing by SONG_MS + 100 always runs past the end of the current song.
     */
    private static final int SONG_MS = 60000;

    /** The widget host's part: an update for a provider reaches each of its widgets, as on a device. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Passes the views on to the int[] overload with every widget id of that provider, so
            // a widget made by createWidget receives what the provider pushes by component name
            // alone.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private Application app;
    /**
     * Set by startService(); the restore test replaces it twice to end one service and start the
     * next.
     */
    private ServiceController<KugouPlaybackService> controller;
    /**
     * The proxy ServiceUtil keeps after binding; it is read only once the binding has been
     * delivered in startService().
     */
    private IPlayerService player;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // library() writes its files under the external storage directory, so storage is reported
        // as mounted before any test builds its library.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        // Undoes the ServiceUtil.bindPlaybackService call in startService(), so no binding carries
        // over into the next test.
        ServiceUtil.unbindPlaybackService(app);
    }

    /** Local files scanned into the library as the app's scan does; the host knows their durations. */
    private KGSong[] library(String... names) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        for (String name : names) {
            File file = new File(dir, name + ".mp3");
            FileOutputStream out = new FileOutputStream(file);
            // Only the registered media info matters to the player, so the content is 4096 zero
            // bytes.
            out.write(new byte[4096]);
            out.close();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                    new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
            // The filter flag is false, so no file is refused for its length.
            KGSongScanner.getInstance(app).scanFile(file.getPath(), false);
        }
        KGSongScanner.getInstance(app).finishScan(app);
        // Sorted by display name, so for ("a1", "b2", "c3") index 0 is a1, 1 is b2 and 2 is c3,
        // and the tests use these indices for queue positions.
        return KGDBOperation.getAllSongsSortedByDisplayName(app);
    }

    /** Creates the service and binds to it as the screens do (ServiceUtil.bindPlaybackService). */
    private KugouPlaybackService startService() {
        // create() runs onCreate, which sets up the playbackHandler that settle() idles.
        controller = Robolectric.buildService(KugouPlaybackService.class).create();
        KugouPlaybackService service = controller.get();
        IBinder binder = service.onBind(new Intent(app, KugouPlaybackService.class));
        // Registers this instance's binder, so the bindService call that ServiceUtil makes
        // connects to this service and not to a fresh one.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, KugouPlaybackService.class), binder);
        ServiceUtil.bindPlaybackService(app);
        // The connection callback runs on the main looper; ServiceUtil.service can be read only
        // after it has run.
        settle(service);
        player = ServiceUtil.service;
        return service;
    }

    /** Runs what is due on the main looper and the service's background looper. */
    private void settle(KugouPlaybackService service) {
        // Two rounds, so that work one looper posts to the other, and any reply posted back, also
        // runs before the caller checks anything.
        for (int i = 0; i < 2; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(service.playbackHandler.getLooper()).idle();
        }
    }

    private void advance(KugouPlaybackService service, long ms) {
        // Moves the main looper's clock forward by ms and runs what falls due, which is how
        // playback position and song ends advance in these tests.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        settle(service);
    }

    private long currentId() throws Exception {
        return player.getCurrentSongId();
    }

    @Test
    public void opensQueuePausesPlaysAndSeeks() throws Exception {
        KGSong[] songs = library("a1", "b2", "c3");
        assertEquals(3, songs.length);
        KugouPlaybackService service = startService();

        // Starts the whole queue at index 1, so b2 plays first.
        ServiceUtil.playSongsWithFlag(app, songs, 1, false);
        settle(service);
        assertTrue(player.isPlaying());
        assertEquals(songs[1].getId(), currentId());
        assertEquals(1, player.getPlaylistIndex());
        assertEquals(3, player.getQueueCopy().length);
        assertEquals(SONG_MS, player.getDuration());

        advance(service, 5000);
        assertEquals(5000, player.getPosition());

        // code 7 pauses, code 8 plays on from the same place
        ServiceUtil.pausePlayback();
        assertFalse(player.isPlaying());
        // While paused, the clock moves on but the position stays at 5000.
        advance(service, 5000);
        assertEquals(5000, player.getPosition());
        ServiceUtil.resumePlayback();
        assertTrue(player.isPlaying());

        // seek, clamped to the track
        player.seekTo(30000);
        settle(service);
        assertEquals(30000, player.getPosition());
        player.seekTo(-10);
        settle(service);
        assertEquals(0, player.getPosition());
    }

    @Test
    public void nextAndPreviousFollowThePlayMode() throws Exception {
        KGSong[] songs = library("a1", "b2", "c3");
        KugouPlaybackService service = startService();
        ServiceUtil.playSongsWithFlag(app, songs, 2, false);
        settle(service);

        // repeat all: next and previous wrap, the end of the last song goes to the first
        player.applyPlayMode(R.id.playmode_repeat_all);
        // From index 2, the last song, next wraps to index 0, and previous from there wraps back
        // to 2.
        player.playNextTrack();
        assertEquals(songs[0].getId(), currentId());
        player.playPreviousTrack();
        assertEquals(songs[2].getId(), currentId());
        // 60100 ms passes the end of c3, the last song, so repeat all moves on to a1.
        advance(service, SONG_MS + 100);
        assertEquals(songs[0].getId(), currentId());
        assertTrue(player.isPlaying());

        // repeat single: the end of a song plays it again
        player.applyPlayMode(R.id.playmode_repeat_single);
        advance(service, SONG_MS + 100);
        assertEquals(songs[0].getId(), currentId());
        assertEquals(3, player.getQueueCopy().length);
        assertTrue(player.isPlaying());

        // sequence: the next button still wraps, but the end of the last song stops
        player.applyPlayMode(R.id.playmode_sequence);
        // From a1, previous wraps back to c3 even in sequence mode, so the end of the last song
        // can be tested.
        player.playPreviousTrack();
        assertEquals(songs[2].getId(), currentId());
        advance(service, SONG_MS + 100);
        assertFalse(player.isPlaying());
        // An index of -1 shows that the end of the queue leaves no song selected.
        assertEquals(-1, player.getPlaylistIndex());

        // random: each song once before any repeats; previous goes back through the history
        ServiceUtil.playSongsWithFlag(app, songs, 0, false);
        player.applyPlayMode(R.id.playmode_repeat_random);
        Set<Long> heard = new HashSet<Long>();
        heard.add(currentId());
        player.playNextTrack();
        long second = currentId();
        heard.add(second);
        player.playNextTrack();
        heard.add(currentId());
        // Three distinct ids in three plays of a three-song queue show that random mode repeated
        // nothing before all songs were heard.
        assertEquals(3, heard.size());
        player.playPreviousTrack();
        assertEquals(second, currentId());
    }

    @Test
    public void queueIsSavedAndRestored() throws Exception {
        KGSong[] songs = library("a1", "b2", "c3");
        // a song from the net that is not downloaded has no path and no mime type
        KGSong net = new KGSong();
        net.setDisplayName("陈默 - 城市回声");
        net.setHash("0123456789abcdef0123456789abcdef");
        net.setType(1);
        KugouPlaybackService service = startService();
        // The queue is a1, the net song, b2 and c3, starting at index 3 (c3); the seek and pause
        // below set the state that the restore must bring back.
        ServiceUtil.playSongsWithFlag(app, new KGSong[] { songs[0], net, songs[1], songs[2] }, 3, false);
        player.seekTo(20000);
        settle(service);
        ServiceUtil.pausePlayback();
        // leaving the player saves the queue
        controller.unbind();
        controller.destroy();

        // a queue chosen before the saved one was restored stays chosen
        service = startService();
        ServiceUtil.playSongsWithFlag(app, new KGSong[] { songs[1], songs[0] }, 0, false);
        advance(service, 4000);
        assertEquals(2, player.getQueueCopy().length);
        assertEquals(songs[1].getId(), currentId());
        assertTrue(player.isPlaying());
        // Ended without controller.unbind; the restore below still expects the four-song queue, so
        // this two-song queue must not replace the saved one.
        controller.destroy();

        // the main screen's launch restores the saved queue, paused where it was
        service = startService();
        player.restoreQueue();
        settle(service);
        KGSong[] queue = player.getQueueCopy();
        long[] ids = new long[queue.length];
        for (int i = 0; i < queue.length; i++) {
            ids[i] = queue[i].getId();
        }
        assertArrayEquals(new long[] { songs[0].getId(), net.getId(), songs[1].getId(), songs[2].getId() }, ids);
        // The net song has no file path, and it comes back with the hash it was given.
        assertEquals("0123456789abcdef0123456789abcdef", queue[1].getHash());
        assertEquals(3, player.getPlaylistIndex());
        // The saved seek position of 20000 ms returns, and playback stays paused until
        // resumePlayback.
        assertEquals(20000, player.getPosition());
        assertFalse(player.isPlaying());
        ServiceUtil.resumePlayback();
        assertTrue(player.isPlaying());
    }

    /** Hands the service the start request the app sent (media key receiver, widget button). */
    private void deliverStartRequest(KugouPlaybackService service) {
        // Robolectric records startService calls without running them; this takes the oldest
        // recorded request and checks that it targets the playback service.
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals(KugouPlaybackService.class.getName(), request.getComponent().getClassName());
        // Runs onStartCommand with the recorded intent, with flags 0 and start id 2.
        controller.withIntent(request).startCommand(0, 2);
        settle(service);
    }

    private void pressKey(KugouPlaybackService service, int keyCode) {
        // Clears earlier requests, so the check below sees only what this key press starts.
        shadowOf(app).clearStartedServices();
        new MediaButtonIntentReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keyCode)));
        // A key-up alone must start nothing; only the key-down below sends the request.
        assertEquals(null, shadowOf(app).peekNextStartedService());
        new MediaButtonIntentReceiver().onReceive(app, new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        deliverStartRequest(service);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    @Config(shadows = WidgetHost.class)
    public void mediaKeysNotificationAndWidgetFollowTheSong() throws Exception {
        KGSong[] songs = library("a1", "b2", "c3");
        KugouPlaybackService service = startService();
        ServiceUtil.playSongsWithFlag(app, songs, 0, false);
        settle(service);

        // while playing, the service is in the foreground with the song's notification
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification's RemoteViews are inflated into a throwaway FrameLayout parent so the
        // track name can be read.
        assertEquals("a1", text(notification.contentView.apply(app, new FrameLayout(app)), R.id.trackname));
        assertEquals(MediaActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // headset button toggles, the media keys skip
        pressKey(service, KeyEvent.KEYCODE_HEADSETHOOK);
        assertFalse(player.isPlaying());
        pressKey(service, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(player.isPlaying());
        pressKey(service, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(songs[1].getId(), currentId());
        // Previous from b2 goes back to a1.
        pressKey(service, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals(songs[0].getId(), currentId());

        // a widget placed now shows the playing song; its buttons command the service
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget runs the provider's update for it, and settle() then lets the
        // service's current-song update reach it through WidgetHost.
        int widgetId = widgets.createWidget(KugouAppWidgetProvider2.class, R.layout.appwidget_layout2);
        settle(service);
        assertEquals("a1", text(widgets.getViewFor(widgetId), R.id.appwidget2_music_name_txt));
        // Clears earlier requests, so the request delivered next is the one the next button's
        // pending intent sends.
        shadowOf(app).clearStartedServices();
        widgets.getViewFor(widgetId).findViewById(R.id.appwidget2_next).performClick();
        deliverStartRequest(service);
        assertEquals(songs[1].getId(), currentId());
        assertEquals("b2", text(widgets.getViewFor(widgetId), R.id.appwidget2_music_name_txt));
    }
}
