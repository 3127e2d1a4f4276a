/*
 * Checks the local-music screens as they run when hosted inside a parent through a
 * LocalActivityManager, and the scan screen built on its own. embed builds a parent, starts the
 * screen in it and attaches the screen's window to the parent so its views count as shown. settle
 * then drains the screen's worker looper and the main looper so that loads done in the background
 * reach the views. songFiles lays down empty files for the scanner to find, and touch feeds single
 * motion events to the letter strip. setUp has to run before any embedding, because it swaps the
 * feature flags that the LocalActivityManager launch reads.
 */
package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.db.PlaylistsTable;
import com.zaltatro.playerHD.utils.KGSongScanner;
import com.zaltatro.playerHD.widget.LetterListView;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The local screens, embedded in a parent the way SingleStackActivity embeds them (a LocalActivityManager).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LaunchTest.EmbeddedActivityShadow.class)
public class LocalScreensTest {

    /**
     * The Robolectric application, used for intents, the cache directory, string resources and the
     * database calls.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // As in LaunchTest: LocalActivityManager's launch asks the system context (unset here) about SDK sandboxes.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(
                (FeatureFlags) ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // Replacing the static field means later reads of Flags in this process see the fake,
        // which is seeded from the current flags object and has only this one flag set here.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    /** Runs the screen's worker looper and the main looper until the loads have landed. */
    static void settle(Activity screen) {
        // Three rounds of worker-then-main idling: a load on the worker may post its result to the
        // main looper, which may hand more work back to the worker, so a single pass could leave
        // results undelivered.
        for (int i = 0; i < 3; i++) {
            // Only BaseActivity screens own a worker looper; for other activities just the main
            // looper is idled.
            if (screen instanceof BaseActivity) {
                shadowOf(((BaseActivity) screen).getWorkerLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Hosts the screen as the main screen's stack does (a LocalActivityManager). */
    static Activity embed(Intent intent) {
        Activity parent = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument true runs the manager in single mode, with one current embedded
        // activity, so getCurrentActivity below returns the screen just started.
        LocalActivityManager manager = new LocalActivityManager(parent, true);
        // The manager must be created before startActivity; null means there is no saved state to
        // restore.
        manager.dispatchCreate(null);
        // Making the embedded screen's decor view the parent's content attaches it to a window;
        // without that, isShown would be false for every view in the screen.
        parent.setContentView(manager.startActivity("screen", intent).getDecorView());
        // Resuming the screen before settle means code run on resume has posted its work by the
        // time the loopers are drained.
        manager.dispatchResume();
        Activity screen = manager.getCurrentActivity();
        settle(screen);
        return screen;
    }

    /**
     * Creates zero-length files with the given names under dir, making dir first; an existing file
     * of the same name is truncated.
     */
    private static void songFiles(File dir, String... names) throws IOException {
        dir.mkdirs();
        for (String name : names) {
            new FileOutputStream(new File(dir, name)).close();
        }
    }

    /** Every local screen starts from its manifest entry and shows its list or its empty view. */
    @Test
    public void eachLocalScreenShowsItsListOrEmptyView() {
        // Each row pairs an intent, carrying the extras that pick a screen mode, with the view id
        // that must be shown once the screen settles: a list when there is content, or an empty
        // view or button when there is none.
        Object[][] screens = {
            { new Intent(context, AudioListActivity.class).putExtra("activity_index_key", 4), R.id.scan_audio },
            { new Intent(context, AudioListActivity.class).putExtra("activity_index_key", 15)
                    .setData(ContentUris.withAppendedId(PlaylistsTable.CONTENT_URI, 1L)), R.id.my_fav_list_empty_icon },
            { new Intent(context, MyPlayListActivity.class), R.id.list },
            { new Intent(context, HistoryListActivity.class).putExtra("playlist_id_key", 2), android.R.id.empty },
            { new Intent(context, DownloadManagerActivity.class), R.id.download_expand_list },
            { new Intent(context, ScanTypeActivity.class), R.id.btn_scan_all },
            { new Intent(context, ArtistListActivity.class), R.id.empty },
            { new Intent(context, FolderListActivity.class), R.id.empty },
            { new Intent(context, FileFormatListActivity.class), R.id.empty },
            { new Intent(context, LocalPlaylistActivity.class), android.R.id.list },
            { new Intent(context, LocalCateActivity.class), android.R.id.list },
            { new Intent(context, ScanSettingActivity.class), R.id.scan_folder_checkbox },
            { new Intent(context, ScanFilterFolderActivity.class), android.R.id.list },
            { new Intent(context, ScanSelectFoldersActivity.class), R.id.btn_add_scanfolder_ok },
            { new Intent(context, ScanFolderActivity.class), R.id.btn_start_scan },
        };
        for (Object[] screen : screens) {
            Intent intent = (Intent) screen[0];
            // Each screen gets its own fresh parent and manager, so no state carries from one row
            // to the next.
            Activity activity = embed(intent);
            View view = activity.findViewById((Integer) screen[1]);
            String name = intent.getComponent().getShortClassName();
            // Both checks are needed: findViewById gives null when the layout lacks the id, and a
            // view that exists may still be hidden.
            assertTrue(name, view != null && view.isShown());
        }
    }

    /** The scan screen, started as the folder picker starts it, imports the folder's songs (one level) and ends at 100%. */
    @Test
    public void scanScreenImportsAFolder() throws IOException {
        // Two audio files and an image sit at the top level and one more mp3 sits in a subfolder;
        // the asserts expect only the two top-level audio files imported.
        File dir = new File(context.getCacheDir(), "music");
        songFiles(dir, "Adele - Hello.mp3", "Live.flac", "cover.jpg");
        songFiles(new File(dir, "sub"), "Deep.mp3");
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(dir.getAbsolutePath());
        Intent intent = new Intent(context, ScanActivity.class).putStringArrayListExtra("scan_paths", paths)
                .putExtra("use_filter", false).putExtra("type", 1);

        // Built directly rather than embedded; setup runs create through resume, and settle then
        // drains the scan's work.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        settle(scan);

        assertTrue(KGDBOperation.existsByFilePath(context, new File(dir, "Adele - Hello.mp3").getAbsolutePath()));
        assertTrue(KGDBOperation.existsByFilePath(context, new File(dir, "Live.flac").getAbsolutePath()));
        assertFalse(KGDBOperation.existsByFilePath(context, new File(dir, "cover.jpg").getAbsolutePath()));
        assertFalse(KGDBOperation.existsByFilePath(context, new File(dir, "sub/Deep.mp3").getAbsolutePath()));
        // A count of exactly 2 confirms that neither the image nor the subfolder's file came in by
        // another path.
        assertEquals(2, KGDBOperation.countLocalSongs(context));
        // Completion is read from the UI: the percent label formatted with 100, and the control
        // button showing the finish string.
        assertEquals(context.getString(R.string.scan_percent, 100), scan.percentText.getText().toString());
        assertEquals(context.getString(R.string.finish), ((Button) scan.findViewById(R.id.btn_scan_ctrl)).getText());
        boolean scanOver = false;
        // The scan-over broadcast may be one of several sent, so every recorded broadcast intent
        // is checked.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            scanOver |= "com.kugouhd.android.scan_over".equals(sent.getAction());
        }
        assertTrue(scanOver);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // One event at the view's horizontal centre and the given y, with down time and event time
        // both now; it is recycled after dispatch because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The all-songs list groups songs by pinyin initial; touching a letter jumps to its section, a letter with no songs does nothing. */
    @Test
    public void letterIndexJumpsToTheLettersSection() throws IOException {
        File dir = new File(context.getCacheDir(), "letters");
        KGSongScanner scanner = KGSongScanner.getInstance(context);
        // Eight rounds of three names give 24 songs: eight under A, eight whose artist falls under
        // Z, and eight starting with digits, which go under #.
        for (int i = 0; i < 8; i++) {
            songFiles(dir, "Adele - Song" + i + ".mp3", "周杰伦 - 歌" + i + ".mp3", "1999 - " + i + ".mp3");
            for (String name : new String[] { "Adele - Song" + i, "周杰伦 - 歌" + i, "1999 - " + i }) {
                assertEquals(1, scanner.scanFile(new File(dir, name + ".mp3").getAbsolutePath(), false));
            }
        }
        // Each scanFile reports 1 for its file, and finishScan is expected to report all 24.
        assertEquals(24, scanner.finishScan(context));

        AudioListActivity list = (AudioListActivity) embed(
                new Intent(context, AudioListActivity.class).putExtra("activity_index_key", 4));
        // Content shown and the empty view hidden confirms the songs reached the list.
        assertTrue(list.findViewById(R.id.content).isShown());
        assertFalse(list.findViewById(R.id.empty).isShown());
        // Sections: a (header + 8), z (header + 8), # (header + the digit titles).
        assertEquals(0, list.adapter5.getLetterPosition("A"));
        // With a header row per section, A takes positions 0 to 8, so Z's header sits at 9 with
        // its songs at 10 to 17, and # starts at 18; a letter with no section gives -1.
        assertEquals(9, list.adapter5.getLetterPosition("Z"));
        assertEquals(18, list.adapter5.getLetterPosition("#"));
        assertEquals(-1, list.adapter5.getLetterPosition("C"));

        LetterListView letters = (LetterListView) list.findViewById(R.id.letter_view);
        // The strip is split into 27 equal rows: a y of 2.5 rows lands mid-row 2, which is C, and
        // 25.5 rows lands mid-row 25, which is Z.
        float row = letters.getHeight() / 27f;
        assertTrue(row > 0);
        touch(letters, MotionEvent.ACTION_DOWN, row * 2.5f); // C: no songs
        assertFalse(list.overlayView.getVisibility() == View.VISIBLE);
        touch(letters, MotionEvent.ACTION_MOVE, row * 25.5f); // Z
        touch(letters, MotionEvent.ACTION_UP, row * 25.5f);
        assertEquals("Z", list.overlayView.getText().toString());
        assertEquals(View.VISIBLE, list.overlayView.getVisibility());
        // Idling lets the jump posted by the touch run before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> songs = list.getListView();
        // Adapter position 9 shifted by the list's header view count gives the first visible row,
        // Z's section header.
        assertEquals(9 + list.getListView().getHeaderViewsCount(), songs.getFirstVisiblePosition());
        TextView header = (TextView) songs.getChildAt(0).findViewById(R.id.letter_text);
        assertEquals("Z", header.getText().toString());
        TextView title = (TextView) songs.getChildAt(1).findViewById(R.id.title);
        assertEquals("周杰伦 - 歌0", title.getText().toString());
    }
}
