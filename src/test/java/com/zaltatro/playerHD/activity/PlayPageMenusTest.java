package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaltatro.cloud.request.ListFileRequest;
import com.zaltatro.cloud.request.SetFileResult;
import com.zaltatro.cloud.request.SetSong;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.account.LoginTest;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.PlayMode;
import com.zaltatro.playerHD.utils.ServiceUtil;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The play page's menus and what they open, on the user's own songs, from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = LaunchTest.EmbeddedActivityShadow.class)
public class PlayPageMenusTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** Hosts the main screen and the player as PlayQueueTest does. */
    private final PlayQueueTest host = new PlayQueueTest();
    private KGSong[] songs;
    private MediaActivity media;

    @Before
    public void setUp() throws Exception {
        host.setUp();
        songs = host.library("a1", "b2", "c3");
        // A user who has been through the first run's guide.
        AppUtils.setShowGuide(app, true);
        media = Robolectric.buildActivity(MediaActivity.class, new Intent(app, MediaActivity.class)).setup().get();
        host.idle(2100);
        // What the start opened is not the menus'.
        while (shadowOf(media).getNextStartedActivity() != null) {
        }
        ServiceUtil.playSongsWithFlag(app, songs, 2, false);
        host.idle(100);
    }

    @After
    public void tearDown() {
        host.tearDown();
    }

    private Dialog menuKey() {
        media.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        host.idle(10);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        return menu;
    }

    /** The ids of a title menu's rows, in order; the row with the given id, if any, is tapped. */
    private List<Integer> rows(Dialog menu, int tap) {
        List<Integer> ids = new ArrayList<Integer>();
        ViewGroup content = (ViewGroup) menu.findViewById(R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = content.getChildAt(i);
            if (row.getTag() instanceof MenuItem) {
                ids.add(((MenuItem) row.getTag()).getItemId());
                if (ids.get(ids.size() - 1) == tap) {
                    for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
                        long now = SystemClock.uptimeMillis();
                        row.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
                    }
                }
            }
        }
        return ids;
    }

    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /**
     * A long press on the play mode button offers the modes; in sequence mode the queue stops after its last
     * song, and Play then starts it again from the first.
     */
    @Test
    public void playModeListAndPlayAfterTheQueueEnded() throws Exception {
        media.findViewById(R.id.slidingdrawer_playback_playingbar_play_mode).performLongClick();
        host.idle(10);
        ListView modes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.menu_dialog_list);
        assertEquals(4, modes.getAdapter().getCount());
        tapRow(modes, 3);
        assertEquals(PlayMode.SEQUENCE, ServiceUtil.getPlayModeType());

        host.idle(31000);
        // The end of the queue reaches the service through its worker thread.
        LoginTest.waitFor(() -> {
            host.idle(0);
            return !ServiceUtil.isPlaybackActive();
        });
        assertEquals(-1, ServiceUtil.getCurrentIndex());
        media.findViewById(R.id.slidingdrawer_playback_playingbar_toggle).performClick();
        host.idle(100);
        assertTrue(ServiceUtil.isPlaybackActive());
        assertEquals(0, ServiceUtil.getCurrentIndex());
        assertEquals(songs[0].getId(), ServiceUtil.getCurrentSongId());
    }

    /**
     * On the play page the menu key offers the playing song's menu; its lyric size item opens the size list,
     * whose choice the play page's lyrics take. Off the play page the key shows the main menu.
     */
    @Test
    public void playPageMenuSetsTheLyricSize() {
        media.findViewById(R.id.slidingdrawer_playback_playingbar_layout).performClick();
        host.idle(1000);
        assertTrue(MediaActivity.pageScroller.isOnPageTwo());
        Dialog menu = menuKey();
        assertEquals(11, rows(menu, R.id.pop_menu_lyric_textsize).size());
        assertFalse(menu.isShowing());
        Intent sizeIntent = shadowOf(media).getNextStartedActivity();
        assertEquals(LyricTextSizeActivity.class.getName(), sizeIntent.getComponent().getClassName());
        LyricTextSizeActivity sizes = Robolectric.buildActivity(LyricTextSizeActivity.class, sizeIntent).setup().get();
        tapRow((ListView) sizes.findViewById(android.R.id.list), 2);
        host.idle(10);
        assertEquals(24f, media.lyricView.getTextSize(), 0f);
        // A row's round button chooses its size as the row does.
        sizes = Robolectric.buildActivity(LyricTextSizeActivity.class, sizeIntent).setup().get();
        ((ListView) sizes.findViewById(android.R.id.list)).getChildAt(1).findViewById(R.id.select).performClick();
        host.idle(10);
        assertEquals(14f, media.lyricView.getTextSize(), 0f);
        assertTrue(sizes.isFinishing());

        media.findViewById(R.id.btn_playback_back).performClick();
        host.idle(1000);
        assertTrue(rows(menuKey(), 0).contains(R.id.pop_skin));
    }

    /** The main menu's sound effects item opens the preset list; a chosen preset is what the player uses. */
    @Test
    public void soundEffectsOpenThePresets() {
        rows(menuKey(), R.id.pop_eq);
        Intent presetsIntent = shadowOf(media).getNextStartedActivity();
        assertEquals(EqSpinnerActivity.class.getName(), presetsIntent.getComponent().getClassName());
        EqSpinnerActivity presets = Robolectric.buildActivity(EqSpinnerActivity.class, presetsIntent).setup().get();
        tapRow((ListView) presets.findViewById(android.R.id.list), 1);
        assertArrayEquals(new int[] { 70, 45, -60, -60, -40, 40, 80, 90, 90, 90 }, EQActivity.currentBands(app));
    }

    /**
     * A long press on the download button offers the quick actions: a song of the user's own is already there,
     * and the cloud asks a user who is not logged in to log in.
     */
    @Test
    public void downloadQuickActions() {
        media.findViewById(R.id.slidingdrawer_playback_playingbar_download).performLongClick();
        host.idle(10);
        Dialog actions = ShadowDialog.getLatestDialog();
        ListView list = (ListView) actions.findViewById(R.id.menu_dialog_list);
        assertEquals(2, list.getAdapter().getCount());
        tapRow(list, 0);
        assertFalse(actions.isShowing());
        assertEquals(app.getString(R.string.download_exist, songs[2].getDisplayName()), ShadowToast.getTextOfLatestToast());
        KugouApplicationHD.userId = 0;
        media.findViewById(R.id.slidingdrawer_playback_playingbar_download).performLongClick();
        host.idle(10);
        tapRow(list, 1);
        assertEquals(app.getString(R.string.tip_login), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Logged in, the quick actions' cloud item offers the user's cloud lists; the chosen one gets the playing
     * song, here and on the server, the add is told in a toast and the list screens are told to refresh.
     */
    @Test
    public void cloudQuickActionAddsThePlayingSong() throws Exception {
        CloudPlaylistSyncTest cloud = new CloudPlaylistSyncTest();
        cloud.setUp();
        String name = "收藏" + System.nanoTime();
        int listId = cloud.storeOnServer(name, "林晓雨 - 小雨");
        cloud.openAndSync();
        media.findViewById(R.id.slidingdrawer_playback_playingbar_download).performLongClick();
        host.idle(10);
        tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.menu_dialog_list), 1);
        ListView lists = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.menu_dialog_list);
        int row = 0;
        while (!name.equals(((MenuItem) lists.getAdapter().getItem(row)).getTitle().toString())) {
            row++;
        }
        tapRow(lists, row);
        String added = app.getString(R.string.addto_cloud_success, songs[2].getDisplayName());
        LoginTest.waitFor(() -> added.equals(ShadowToast.getTextOfLatestToast())
                && Arrays.stream(shadowOf(app).getBroadcastIntents().toArray(new Intent[0]))
                        .anyMatch(sent -> "com.kugouhd.android.update_playlist_audio".equals(sent.getAction())));
        SetFileResult stored = new ListFileRequest(KugouApplicationHD.userId, 0, listId).execute();
        assertEquals(songs[2].getDisplayName(), ((SetSong) stored.getItems().get(1)).toKGSong().getDisplayName());
    }

    /** The play page menu's clear list, confirmed, empties the queue, and the playing bar shows no song. */
    @Test
    public void clearListEmptiesThePlayingBar() {
        media.findViewById(R.id.slidingdrawer_playback_playingbar_layout).performClick();
        host.idle(1000);
        rows(menuKey(), R.id.pop_clear_queue);
        host.idle(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_ok).performClick();
        host.idle(100);
        assertEquals(-1, ServiceUtil.getCurrentIndex());
        assertEquals(app.getString(R.string.app_name_short), media.playingBarName.getText().toString());
        assertEquals(app.getString(R.string.spread_good_music), media.playingBarArtist.getText().toString());
    }

    /**
     * The playing bar shows a known singer's song, "Artist - Song", in the title's own case; the navigation
     * header counts the songs played.
     */
    @Test
    public void playingBarShowsALatinSingerAsWritten() throws Exception {
        KGSong[] all = host.library("Echo Lane - Midnight Road");
        int echo = 0;
        while (!all[echo].getDisplayName().startsWith("Echo Lane")) {
            echo++;
        }
        ServiceUtil.playSongsWithFlag(app, all, echo, false);
        host.idle(600);
        assertEquals("Midnight Road", media.playingBarName.getText().toString());
        assertEquals("Echo Lane", media.playingBarArtist.getText().toString());
        assertNotNull(LaunchTest.shownText(media.getWindow().getDecorView(), "已播放2首歌曲"));
    }
}
