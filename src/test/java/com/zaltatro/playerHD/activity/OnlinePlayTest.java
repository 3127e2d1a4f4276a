package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.download.DownloadManager;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.ServerReplacement;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.Singer;
import com.zaltatro.playerHD.service.KugouBackgroundService;
import com.zaltatro.playerHD.service.KugouPlaybackService;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.Md5Util;
import com.zaltatro.playerHD.utils.PlayMode;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHD.utils.StringUtil;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Online songs as the user meets them, against the server replacement: a search result played
 * through the playback service, which resolves its address and streams it into the cache; a radio
 * channel; a download in the chosen quality; a singer's image.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlinePlayTest {
    private Application app;
    private KugouPlaybackService player;

    @Before
    public void setUp() throws Exception {
        ServerReplacement.get();
        // A fresh start of the app: an exit in an earlier test of this JVM left its flag set (on a
        // device, the exit ends the process).
        KugouApplicationHD.isExiting = false;
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(StoragePaths.externalStorage, 100000, 50000, 50000);
        // The catalogue's songs as the host's player knows them once they are in the cache.
        String[][] songs = { { "林晓雨 - 窗外的风", "38" }, { "陈默 - 城市回声", "45" }, { "陈默 - 夜行列车", "50" },
                { "Echo Lane - Midnight Road", "44" }, { "蓝色纸船 - 远方的灯塔", "47" } };
        for (String[] song : songs) {
            String hash = new Md5Util().getMd5(song[0]);
            for (String ext : new String[] { "mp3", "m4a" }) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StringUtil.buildCachePath(song[0], hash, ext)),
                        new ShadowMediaPlayer.MediaInfo(Integer.parseInt(song[1]) * 1000, 0));
            }
        }
        // Robolectric doesn't connect bindService by itself: the host hands in the services' binders,
        // which the app binds as the main screen does.
        player = Robolectric.buildService(KugouPlaybackService.class).create().get();
        bind(KugouPlaybackService.class, player);
        bind(KugouBackgroundService.class, Robolectric.buildService(KugouBackgroundService.class).create().get());
        ServiceUtil.bindPlaybackService(app);
        ServiceBridge.bindPlaybackService(app);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        ServiceUtil.unbindPlaybackService(app);
        ServiceBridge.unbindPlaybackService(app);
    }

    private void bind(Class<?> type, android.app.Service service) {
        ComponentName name = new ComponentName(app, type);
        Intent intent = new Intent().setComponent(name);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
    }

    /** Runs the main looper and the service's own looper while worker threads work, until done holds (at most 20 s). */
    private void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            shadowOf(((android.os.Handler) ReflectionHelpers.getField(player, "playbackHandler")).getLooper()).idle();
        }
    }

    private static String rowText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + "\n";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(rowText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The position of the first row showing the text, or -1. */
    private static int rowOf(AdapterView<?> list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (rowText(adapter.getView(i, null, list)).contains(text + "\n")) {
                return i;
            }
        }
        return -1;
    }

    /** The song the service last reported playing (its metachanged broadcast). */
    private String track() {
        String track = null;
        // A copy: the service's worker thread may send one while this reads.
        for (Intent sent : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) {
            if ("com.kugouhd.android.music.metachanged".equals(sent.getAction())) {
                track = sent.getStringExtra("track");
            }
        }
        return track;
    }

    /** The type of an MP4 (m4a) file's first box. */
    private static String firstBox(File file) throws Exception {
        byte[] head = new byte[8];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(8, in.read(head));
        }
        return new String(head, 4, 4, "US-ASCII");
    }

    /** The search screen after the user searched the keyword and the row showing the title arrived. */
    private SearchResultActivity search(String keyword, String title) throws Exception {
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        activity.searchEdit.setText(keyword);
        activity.searchButton4.performClick();
        ListView list = activity.getListView();
        waitFor("the search results", () -> rowOf(list, title) >= 0);
        return activity;
    }

    /**
     * A tap on a search result plays it: its address comes from the server, its audio streams into the cache.
     * A tap on a result's song icon plays that song too.
     */
    @Test
    public void searchResultTapPlaysOnlineSong() throws Exception {
        ListView list = search("林晓雨", "林晓雨 - 窗外的风").getListView();
        int row = rowOf(list, "林晓雨 - 窗外的风");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
        waitFor("the online song playing", () -> ServiceUtil.isPlaybackActive());
        assertEquals("林晓雨 - 窗外的风", track());
        assertEquals(38000, ServiceUtil.getDuration());
        // What plays is the server's audio, streamed into the cache.
        File cached = new File(ServiceUtil.getCurrentSongPath());
        assertEquals(new File(StoragePaths.defaultCacheDir), cached.getParentFile());
        assertEquals("ftyp", firstBox(cached));

        // A result's song icon plays that song too, once its click animation has run.
        ListView other = search("陈默", "陈默 - 夜行列车").getListView();
        other.getAdapter().getView(rowOf(other, "陈默 - 夜行列车"), null, other)
                .findViewById(R.id.search_result_local_music_icon).performClick();
        waitFor("the tapped icon's song", () -> "陈默 - 夜行列车".equals(track()) && ServiceUtil.isPlaybackActive());
    }

    /**
     * A radio channel plays its songs in order, whatever play mode the user chose before; next goes to
     * the channel's next song, which the screen fetched from the server when the first one started.
     */
    @Test
    public void radioChannelPlaysItsSongsInOrder() throws Exception {
        // The user's play mode before: random.
        ServiceUtil.service.applyPlayMode(R.id.playmode_repeat_random);
        NetMainActivity activity = Robolectric.buildActivity(NetMainActivity.class).setup().get();
        View refreshBar = activity.findViewById(R.id.refresh_bar);
        waitFor("the refresh bar", () -> refreshBar.getVisibility() == View.VISIBLE);
        refreshBar.findViewById(R.id.btn_refresh).performClick();
        GridView grid = activity.channelGrid;
        waitFor("the channel's first song", () -> rowOf(grid, "夜色电台") >= 0
                && activity.channelAdapter.getSongsOfChannel(2).length > 0);
        int row = rowOf(grid, "夜色电台");
        grid.performItemClick(grid.getAdapter().getView(row, null, grid), row, grid.getItemIdAtPosition(row));
        waitFor("the channel playing", () -> ServiceUtil.isPlaybackActive());
        // The service is in radio mode (music type 3), repeating the channel in order.
        assertTrue(ServiceUtil.isChannelMusic());
        String[] order = { "林晓雨 - 窗外的风", "陈默 - 城市回声", "陈默 - 夜行列车", "Echo Lane - Midnight Road" };
        assertEquals(order[0], track());
        waitFor("more songs of the channel", () -> ServiceUtil.getPlaylist().length > 1);
        for (int i = 1; i < order.length; i++) {
            String expected = order[i];
            // The user listens a while, then presses next.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            ServiceUtil.playNextTrack();
            waitFor(expected, () -> expected.equals(track()) && ServiceUtil.isPlaybackActive());
        }
        assertEquals(PlayMode.REPEAT_ALL, ServiceUtil.getPlayModeType());
    }

    /**
     * The row's download button asks for the quality (request 256); the smooth quality chosen, the
     * song's m4a file lands in the download folder.
     */
    @Test
    public void downloadWithChosenQuality() throws Exception {
        SearchResultActivity activity = search("林晓雨", "林晓雨 - 小雨");
        ListView list = activity.getListView();
        int row = rowOf(list, "林晓雨 - 小雨");
        list.getAdapter().getView(row, null, list).findViewById(R.id.btn_download_audio).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MusicSelectActivity.class.getName(), ask.intent.getComponent().getClassName());
        assertEquals(256, ask.requestCode);

        MusicSelectActivity select = Robolectric.buildActivity(MusicSelectActivity.class, ask.intent).setup().get();
        ListView qualities = (ListView) select.findViewById(android.R.id.list);
        assertEquals(2, qualities.getAdapter().getCount());
        // The user taps the high quality, then settles on the smooth one.
        qualities.performItemClick(qualities.getChildAt(1), 1, 1);
        qualities.performItemClick(qualities.getChildAt(0), 0, 0);
        select.findViewById(R.id.common_dialog_btn_ok).performClick();
        assertTrue(select.isFinishing());
        shadowOf(activity).receiveResult(ask.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        String hash = new Md5Util().getMd5("林晓雨 - 小雨");
        String key = DownloadManager.buildTaskKey(hash, "m4a");
        waitFor("the download", () -> Arrays.stream(shadowOf(app).getBroadcastIntents().toArray(new Intent[0]))
                .anyMatch(sent -> "com.kugouhd.android.action.download_complete".equals(sent.getAction())
                        && key.equals(sent.getStringExtra("key"))));
        File file = new File(KGDBOperation.getDownloadByKey(app, key).getFilePath());
        assertEquals(new File(StoragePaths.downloadDir, "林晓雨 - 小雨.m4a"), file);
        assertEquals("ftyp", firstBox(file));
        assertTrue(KGDBOperation.hasSong(app, hash, "m4a"));
    }

    /**
     * A forced update that doesn't install by itself: when its download ends, the dialog stays with the
     * install question, and its OK installs the downloaded file.
     */
    @Test
    public void finishedForcedUpdateAsksToInstall() throws Exception {
        File apk = new File(app.getCacheDir(), "KugouPlayerHD.apk");
        Intent intent = new Intent(app, DownloadDialogActivity.class)
                .putExtra("resUrl", "http://trackercdn.player.example/audio/" + new Md5Util().getMd5("林晓雨 - 小雨") + ".m4a")
                .putExtra("filePath", apk.getPath()).putExtra("classId", 2)
                .putExtra("auto_install", false).putExtra("updatetype", 19);
        DownloadDialogActivity dialog = Robolectric.buildActivity(DownloadDialogActivity.class, intent).setup().get();
        Button ok = (Button) dialog.findViewById(R.id.common_dialog_btn_ok);
        waitFor("the download's end", () -> app.getString(R.string.apk_install_tips).equals(ok.getText().toString()));
        assertFalse(dialog.isFinishing());
        ok.performClick();
        assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());
    }

    /**
     * The singer row of the search results shows the singer's head image from the server, saved for later;
     * a tap on it opens that singer's page, which gets the singer whole through the intent.
     */
    @Test
    public void searchShowsSingerImage() throws Exception {
        SearchResultActivity activity = search("林晓雨", "林晓雨");
        ListView list = activity.getListView();
        waitFor("the singer's image", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ImageView image = (ImageView) list.getChildAt(i).findViewById(R.id.singer_image);
                if (image != null && image.isShown() && image.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 160) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(new File(StoragePaths.singerSmallImagesDir + "林晓雨.png").isFile());

        int row = rowOf(list, "林晓雨");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingerSingleAudioAndSpecialActivity.class.getName(), opened.getComponent().getClassName());
        // The intent as the system hands it to the new screen: written to a parcel and read back.
        Parcel parcel = Parcel.obtain();
        opened.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        opened = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        opened.setExtrasClassLoader(Singer.class.getClassLoader());
        Singer singer = opened.getParcelableExtra("singer");
        assertEquals("林晓雨", singer.getName());
        assertEquals(1, singer.getId());
    }
}
