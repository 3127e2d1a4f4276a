package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.NavigationType;
import com.zaltatro.playerHD.utils.KGSongScanner;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The local library's jobs as a user reaches them from the main screen: scan all, the folder
 * view, the list menus, the row's "more" menu, the playlist tiles and the play history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = LaunchTest.EmbeddedActivityShadow.class)
public class LocalLibraryJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private File top;
    private File sub;

    @Before
    public void setUp() throws Exception {
        new LaunchTest().setUp();
        // The user's songs: one folder holding a subfolder, as the device's media store indexed them.
        top = new File(context.getExternalCacheDir(), "BarMusicA");
        sub = new File(top, "BarMusicB");
        SongActionsTest.DeviceMediaStore store = Robolectric.setupContentProvider(SongActionsTest.DeviceMediaStore.class,
                MediaStore.AUTHORITY);
        for (File file : new File[] { song(top, "Adele - Hello"), song(top, "Muse - Uprising"), song(sub, "Coldplay - Yellow") }) {
            ContentValues row = new ContentValues();
            row.put("_data", file.getPath());
            store.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    private static File song(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name + ".mp3");
        new FileOutputStream(file).close();
        return file;
    }

    private void scanLibrary() {
        for (File file : new File[] { new File(top, "Adele - Hello.mp3"), new File(top, "Muse - Uprising.mp3"),
                new File(sub, "Coldplay - Yellow.mp3") }) {
            KGSongScanner.getInstance(context).scanFile(file.getPath(), false);
        }
        KGSongScanner.getInstance(context).finishScan(context);
    }

    /** The main screen, with what its start opened (the first run's guide) set aside. */
    private static MediaActivity main() {
        MediaActivity media = LaunchTest.startMain(LaunchTest.leaveSplash());
        while (shadowOf(media).getNextStartedActivity() != null) {
        }
        return media;
    }

    /** The shown screen of the given type that the main screen hosts. */
    private static <T extends Activity> T shown(View view, Class<T> type) {
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view.getContext())) {
            return type.cast(view.getContext());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = shown(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends Activity> T shown(MediaActivity media, Class<T> type) {
        T screen = shown(media.getWindow().getDecorView(), type);
        assertTrue(type.getSimpleName(), screen != null);
        LocalScreensTest.settle(screen);
        LaunchTest.idle(100);
        return screen;
    }

    private static void tap(View view) {
        LaunchTest.touch(view, MotionEvent.ACTION_DOWN);
        LaunchTest.touch(view, MotionEvent.ACTION_UP);
        LaunchTest.idle(100);
    }

    /** Taps the shown row titled text in the latest dialog (a menu). */
    private static void choose(Context context, int text) {
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        tap((View) LaunchTest.shownText(menu.getWindow().getDecorView(), context.getString(text)).getParent());
    }

    private static int menuRows(Dialog menu) {
        ViewGroup rows = (ViewGroup) menu.findViewById(R.id.content);
        int count = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            count += rows.getChildAt(i).getTag() instanceof MenuItem ? 1 : 0;
        }
        return count;
    }

    /** Main menu 扫描歌曲, the scan question, scan all: each song once, a subfolder's too, and the folders as the lists read them. */
    @Test
    public void scanAllFromTheMainMenuAddsEachSongOnce() {
        MediaActivity media = main();
        media.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        choose(media, R.string.pop_menu_scan);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_ok).performClick();
        LaunchTest.idle(100);
        shown(media, ScanTypeActivity.class).findViewById(R.id.btn_scan_all).performClick();
        LaunchTest.idle(100);
        ScanActivity scan = shown(media, ScanActivity.class);

        assertEquals(3, KGDBOperation.countLocalSongs(context));
        assertEquals(context.getString(R.string.scan_num_of_add, 3), scan.addedText.getText().toString());
        assertEquals(1, KGDBOperation.getSongsByParentPath(context, sub.getPath() + "/", 0).size());
    }

    /**
     * The all-songs list's menu: sort by play count, then the view by folder; a folder's list is
     * titled by that folder and its own menu shows the same items however often it is opened.
     */
    @Test
    public void listMenusSortAndShowAFolder() {
        scanLibrary();
        KGSong muse = KGDBOperation.getFirstSongWhere(context, "trackName='Uprising'");
        ContentValues plays = new ContentValues();
        plays.put("playCount", 5);
        context.getContentResolver().update(ContentUris.withAppendedId(com.zaltatro.playerHD.db.SongsTable.CONTENT_URI,
                muse.getId()), plays, null, null);
        MediaActivity media = main();
        AudioListActivity all = shown(media, AudioListActivity.class);
        all.findViewById(R.id.common_title_menu_button).performClick();
        choose(media, R.string.pop_menu_audio_sort);
        choose(media, R.string.sorted_by_play_times);
        LocalScreensTest.settle(all);
        assertEquals(muse.getId(), all.adapter5.getSong(0).getId());
        // The "please wait" spinner shown while the list sorts is removed when the sorted list arrives.
        assertNull(shadowOf(all).getDialogById(2));

        all.findViewById(R.id.common_title_menu_button).performClick();
        choose(media, R.string.pop_menu_see_by_type);
        choose(media, R.string.sorted_by_folder);
        FolderListActivity folders = shown(media, FolderListActivity.class);
        ListView rows = folders.getListView();
        // Sorting by name: the worker thread queries, and the rows the list shows change on the UI thread only.
        Object shownFirst = rows.getItemAtPosition(0);
        shadowOf(folders.getWorkerLooper()).pause();
        folders.findViewById(R.id.common_title_menu_button).performClick();
        choose(media, R.string.sorted_by_file_folder);
        shadowOf(folders.getWorkerLooper()).idle();
        assertSame(shownFirst, rows.getItemAtPosition(0));
        LaunchTest.idle(100);
        assertNotSame(shownFirst, rows.getItemAtPosition(0));
        shadowOf(folders.getWorkerLooper()).unPause();
        int position = 0;
        while (!((com.zaltatro.playerHD.entity.RankedItem) rows.getItemAtPosition(position)).getLabel().equals(sub.getPath() + "/")) {
            position++;
        }
        rows.performItemClick(rows.getChildAt(position), position, position);
        AudioListActivity folder = shown(media, AudioListActivity.class);
        assertEquals("BarMusicB(1)", ((TextView) folder.findViewById(R.id.common_title_text)).getText().toString());
        assertEquals(1, folder.adapter5.getCount());

        View menuButton = folder.findViewById(R.id.common_title_menu_button);
        assertTrue(menuButton.isShown());
        for (int i = 0; i < 3; i++) {
            menuButton.performClick();
        }
        assertEquals(3, menuRows(ShadowDialog.getLatestDialog()));
    }

    /** Opens the "more" items of the song list's second row. */
    private static AdapterView<?> rowMoreItems(AudioListActivity all) {
        ListView list = all.getListView();
        int row = list.getHeaderViewsCount() + 1;
        list.getChildAt(row - list.getFirstVisiblePosition()).performLongClick();
        LaunchTest.idle(100);
        GridView menu = (GridView) list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.audio_list_menu_gridview);
        assertTrue(menu.isShown());
        int more = 0;
        while (((MenuItem) menu.getItemAtPosition(more)).getItemId() != R.id.pop_rightmenu_more) {
            more++;
        }
        menu.performItemClick(menu.getChildAt(more), more, more);
        return (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.right_menu_itemlist);
    }

    /**
     * A song row's "more" items: song info opens as its own window, which its close button closes, and send
     * hands the song to the device's Bluetooth share screen; the list stays. The list ends with its last
     * song, not an empty "#" header.
     */
    @Test
    public void rowMoreMenuOpensSongInfoAndSends() throws Exception {
        scanLibrary();
        MediaActivity media = main();
        AudioListActivity all = shown(media, AudioListActivity.class);
        // Sections a, c and m, three songs: no "#".
        assertEquals(6, all.adapter5.getCount());
        assertEquals(-1, all.adapter5.getLetterPosition("#"));
        assertFalse(all.adapter5.isLetterItem(5));

        AdapterView<?> moreItems = rowMoreItems(all);
        moreItems.performItemClick(moreItems.getChildAt(0), 0, 0);
        LaunchTest.idle(100);
        Intent asked = shadowOf(media).getNextStartedActivity();
        assertEquals(DialogShowSongInfoActivity.class.getName(), asked.getComponent().getClassName());
        DialogShowSongInfoActivity info = Robolectric.buildActivity(DialogShowSongInfoActivity.class, asked).setup().get();
        assertEquals("Adele - Hello", ((TextView) info.findViewById(R.id.song_info_textview2)).getText().toString());
        info.findViewById(R.id.common_dialog_btn_cancel).performClick();
        assertTrue(info.isFinishing());

        // The device's Bluetooth share screen.
        Intent send = new Intent(Intent.ACTION_SEND).setType("audio/*");
        ComponentName bluetooth = new ComponentName("com.android.bluetooth", "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(bluetooth);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(bluetooth, new IntentFilter(Intent.ACTION_SEND, "audio/*") {
            {
                addCategory(Intent.CATEGORY_DEFAULT);
            }
        });
        moreItems = rowMoreItems(all);
        moreItems.performItemClick(moreItems.getChildAt(2), 2, 2);
        LaunchTest.idle(100);
        asked = shadowOf(media).getNextStartedActivity();
        assertEquals(bluetooth, asked.getComponent());
        assertEquals("file://" + new File(top, "Adele - Hello.mp3").getPath(), asked.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals(all, shown(media, AudioListActivity.class));
    }

    /**
     * My lists: a tile's menu shows rename and delete, and delete removes the list; the recent-plays tile opens the play
     * history, where a row's song icon plays that song.
     */
    @Test
    public void playlistTilesDeleteAndOpenThePlayHistory() {
        scanLibrary();
        KGSong hello = KGDBOperation.getFirstSongWhere(context, "trackName='Hello'");
        KGDBOperation.addToFavoritePlaylist(context, hello);
        for (int i = 0; i < 30; i++) {
            KGDBOperation.insertPlaylist(context, "List " + i, 1, 0);
        }
        long road = ContentUris.parseId(KGDBOperation.insertPlaylist(context, "Road", 1, 0));
        MyPlayListActivity.tabMode = 0; // the tab chosen last carries over
        MediaActivity media = main();
        tap((View) LaunchTest.shownText(media.getWindow().getDecorView(),
                media.getString(NavigationType.TYPE_COLLECT_PLAYLIST.getTitleRes())).getParent());
        MyPlayListActivity lists = shown(media, MyPlayListActivity.class);
        GridView tiles = lists.gridView;
        assertEquals(media.getString(R.string.recent_play), LaunchTest.shownText(tiles.getChildAt(0), media.getString(R.string.recent_play)).getText());
        assertFalse(tiles.getChildAt(0).findViewById(R.id.pl_toggle_menu).isShown());

        // Road is the last tile: scrolled to, it is a recycled tile.
        tiles.setSelection(tiles.getCount() - 1);
        LaunchTest.idle(100);
        View roadTile = (View) LaunchTest.shownText(tiles, "Road").getParent().getParent();
        tap(roadTile.findViewById(R.id.pl_toggle_menu));
        roadTile = (View) LaunchTest.shownText(tiles, "Road").getParent().getParent();
        ListView tileMenu = (ListView) roadTile.findViewById(android.R.id.list);
        assertEquals(2, tileMenu.getChildCount());
        View delete = tileMenu.getChildAt(1);
        assertTrue(delete.getBottom() <= tileMenu.getHeight());
        tileMenu.performItemClick(delete, 1, 1);
        Intent asked = shadowOf(media).getNextStartedActivity();
        DialogDeleteActivity dialog = Robolectric.buildActivity(DialogDeleteActivity.class, asked).setup().get();
        dialog.findViewById(R.id.common_dialog_btn_ok).performClick();
        LocalScreensTest.settle(dialog);
        LaunchTest.idle(100);
        assertEquals(null, KGDBOperation.getPlaylistById(context, (int) road));

        tiles.setSelection(0);
        LaunchTest.idle(100);
        tiles.performItemClick(tiles.getChildAt(0), 0, 0);
        HistoryListActivity history = shown(media, HistoryListActivity.class);
        assertEquals(1, history.adapter7.getCount());
        assertEquals(hello.getId(), ((KGSong) history.adapter7.getItem(0)).getId());

        // The row's song icon plays the song (a minute long, on the mounted card) once its click animation has run.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(hello.getFilePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ListView rows = history.getListView();
        tap(rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.audio_item_icon));
        LaunchTest.idle(300);
        assertEquals(hello.getId(), ServiceUtil.getCurrentSongId());
    }
}
