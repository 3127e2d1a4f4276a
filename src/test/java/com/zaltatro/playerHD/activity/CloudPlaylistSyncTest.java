/*
 * Tests cloud playlist sync against the server replacement as the logged-in demo user.
 * storeOnServer creates lists on the server as another device would, open() embeds My playlists in
 * a LocalActivityManager, and openAndSync runs the KGTempService start the sync asks for and waits
 * for LoveListSync to go idle. The tests then check the local database and query the server to
 * confirm that changes travel both ways. setUp's static resets and login must happen before any of
 * this, since the screen reads them when it opens.
 */
package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.zaltatro.cloud.request.CloudMusicSetFile;
import com.zaltatro.cloud.request.CloudVersionRequest;
import com.zaltatro.cloud.request.ListFileRequest;
import com.zaltatro.cloud.request.PlaylistItemInfo;
import com.zaltatro.cloud.request.SetFileResult;
import com.zaltatro.cloud.request.SetLmFile;
import com.zaltatro.cloud.request.SetSong;
import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.ServerReplacement;
import com.zaltatro.playerHD.account.LoginTest;
import com.zaltatro.playerHD.account.UserLogin;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.service.KGTempService;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ByteUtils;
import com.zaltatro.playerHD.utils.ChannelUtils2;
import com.zaltatro.playerHD.utils.KGSongScanner;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.playerHD.utils.Md5Util;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Cloud playlists as the logged-in demo user meets them: My playlists (embedded as the navigation embeds it)
 * syncs the server's lists down, KGTempService stores their songs, and the "add to" dialog and the cloud
 * tab's delete send changes up, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LaunchTest.EmbeddedActivityShadow.class)
public class CloudPlaylistSyncTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Makes sure the server replacement is running before the login below talks to it.
        ServerReplacement.get();
        // As in LaunchTest: LocalActivityManager's launch asks the system context (unset here) about SDK sandboxes.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(
                (FeatureFlags) ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
        // Copies the current flags into a fake, turns off the sandbox context flag, and installs
        // the fake in its place.
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        // Resets static state another test may have left, so My playlists opens on the same tab
        // and a sync can start.
        MyPlayListActivity.tabMode = 0;
        LoveListSync.busy = false;
        // As the login screen logs in.
        new UserLogin().login("demo", "123456", context);
        assertEquals("demo", KugouApplicationHD.userName);
    }

    /** Another device stores a list holding one song on the server; returns the list's id. */
    int storeOnServer(String name, String title) {
        int uid = KugouApplicationHD.userId;
        // A fresh cloud version is needed to create a list; it is read from the second part of the
        // reply.
        int version = new CloudVersionRequest(uid, ChannelUtils2.getChannel(context), AppUtils.getDeviceId2(context))
                .execute().getSecond();
        SetLmFile create = new SetLmFile(uid, version);
        create.addItem(1, 0, 0, name);
        // The server's reply to the creation carries the new list's id and version, which the song
        // upload needs.
        PlaylistItemInfo list = (PlaylistItemInfo) create.fetch().getEntries().get(0);
        // The hash is the MD5 hex of the title's UTF-8 bytes, converted back to bytes; the same
        // value fills both hash arguments.
        byte[] hash = ByteUtils.hexToBytes(Md5Util.getMd5(title, "UTF-8"));
        CloudMusicSetFile add = new CloudMusicSetFile(uid, list.getListId(), list.getVersion());
        add.addFile(1, 0, hash, 672000, 42000, 1, (short) 128, title + ".mp3", hash, 0, 0);
        // Expects 144 back from the upload of the one song.
        assertEquals(144, add.fetch().getCode());
        return list.getListId();
    }

    /** My playlists as NewNavigationActivity embeds it. */
    MyPlayListActivity open() {
        Activity parent = Robolectric.buildActivity(Activity.class).setup().get();
        LocalActivityManager manager = new LocalActivityManager(parent, true);
        // The manager must receive create before it starts the activity, and resume after its
        // window is attached, so the screen reaches the resumed state.
        manager.dispatchCreate(null);
        parent.setContentView(manager.startActivity("screen", new Intent(context, MyPlayListActivity.class)).getDecorView());
        manager.dispatchResume();
        return (MyPlayListActivity) manager.getCurrentActivity();
    }

    /** My playlists opened; logged in, it syncs and starts KGTempService, run here. */
    MyPlayListActivity openAndSync() throws Exception {
        MyPlayListActivity screen = open();
        // A one-element array lets the polling lambda hand the captured service intent back out.
        Intent[] cloud = new Intent[1];
        LoginTest.waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null && KGTempService.class.getName().equals(started.getComponent().getClassName())) {
                cloud[0] = started;
            }
            return cloud[0] != null;
        });
        // Robolectric only records the service start, so the service is built and given the intent
        // by hand.
        Robolectric.buildService(KGTempService.class, cloud[0]).create().startCommand(0, 1);
        LoginTest.waitFor(() -> !LoveListSync.busy);
        // Switches to the cloud tab so its records are the ones the tests read.
        screen.findViewById(R.id.myplaylist_tab_net_group).performClick();
        return screen;
    }

    private TaskRecord cloudList(String name) {
        // Searches the database's lists of kind 2 by label; returns null when none matches.
        for (Object list : KGDBOperation.getPlaylists(context, 2)) {
            if (name.equals(((TaskRecord) list).getLabel())) {
                return (TaskRecord) list;
            }
        }
        return null;
    }

    /**
     * Takes a raw list of TaskRecords and returns -1 when no label matches.
     */
    private static int indexOf(List records, String name) {
        for (int i = 0; i < records.size(); i++) {
            if (name.equals(((TaskRecord) records.get(i)).getLabel())) {
                return i;
            }
        }
        return -1;
    }

    /** A list stored on the server comes down with its songs; a local favourite added to it goes up. */
    @Test
    public void serverListComesDownAndAFavouriteGoesUp() throws Exception {
        // A nanoTime suffix keeps the name clear of lists earlier runs left on the server.
        String name = "雨天" + System.nanoTime();
        int listId = storeOnServer(name, "林晓雨 - 小雨");
        KGSong favourite = PlaylistsTest.storedSong(context, Md5Util.getMd5("Adele - Hello", "UTF-8"), "Adele - Hello");
        // Puts a locally stored song into playlist 1, which the dialog below reads as the
        // favourites.
        KGDBOperation.addSongToPlaylist(context, favourite, 1L);

        MyPlayListActivity screen = openAndSync();
        TaskRecord list = cloudList(name);
        // The synced record keeps the server list id in its retry count and the local playlist id
        // in its type, which the query below uses.
        assertEquals(listId, list.getRetryCount());
        ArrayList songs = KGDBOperation.getPlaylistSongsOrdered(context, list.getType());
        assertEquals(1, songs.size());
        assertEquals("林晓雨 - 小雨", ((KGSong) songs.get(0)).getDisplayName());
        assertTrue(indexOf(screen.playlists, name) >= 0);

        // The favourite, as its list holds it, goes to the cloud list through the "add to" dialog.
        KGSong fromFavourites = (KGSong) KGDBOperation.getPlaylistSongsOrdered(context, 1L).get(0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.showAddSongsDialog(host, new KGSong[] { fromFavourites }, -1L);
        DialogAddToActivity dialog = Robolectric.buildActivity(DialogAddToActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Copies group 1's children so the new list's position can be found by label and packed
        // into a flat position for the click.
        List cloudGroup = new ArrayList();
        for (int i = 0; i < dialog.listAdapter.getChildrenCount(1); i++) {
            cloudGroup.add(dialog.listAdapter.getChild(1, i));
        }
        long child = ExpandableListView.getPackedPositionForChild(1, indexOf(cloudGroup, name));
        dialog.expandableListView.performItemClick(null, dialog.expandableListView.getFlatListPosition(child), 0);
        // The upload runs asynchronously, and the dialog finishes only when it is done.
        LoginTest.waitFor(dialog::isFinishing);
        assertEquals(context.getString(R.string.tip_addtoplaylist_success), ShadowToast.getTextOfLatestToast());

        SetFileResult stored = new ListFileRequest(KugouApplicationHD.userId, 0, listId).execute();
        // The server list now holds the original song followed by the favourite, and the local
        // copy also has two songs.
        assertEquals(2, stored.getItems().size());
        assertEquals("Adele - Hello", ((SetSong) stored.getItems().get(1)).toKGSong().getDisplayName());
        assertEquals(2, KGDBOperation.getPlaylistSongsOrdered(context, list.getType()).size());
    }

    /** The cloud list's "add songs" screen: a ticked local song goes up to the list once 完成 is tapped. */
    @Test
    public void addSongsScreenSendsTheTickedSongUp() throws Exception {
        String name = "添加" + System.nanoTime();
        int listId = storeOnServer(name, "林晓雨 - 细雨");
        // Creates an empty file and scans it into the library so the "add songs" screen has one
        // song to show.
        File local = new File(context.getCacheDir(), "Adele - Skyfall.mp3");
        new FileOutputStream(local).close();
        KGSongScanner.getInstance(context).scanFile(local.getPath(), false);
        KGSongScanner.getInstance(context).finishScan(context);
        openAndSync();
        TaskRecord list = cloudList(name);
        // As the cloud list screen starts it.
        AddToPlaylistActivity screen = Robolectric.buildActivity(AddToPlaylistActivity.class, new Intent(context,
                AddToPlaylistActivity.class).putExtra("start_activity_mode", 1).putExtra("playlistid", list.getType())
                .putExtra("playlist_name", name).putExtra("is_cloud_playlist", true)).setup().get();
        assertEquals("Adele - Skyfall", ((KGSong) screen.songs.get(0)).getDisplayName());
        ListView rows = screen.getListView();
        // Ticks the first row the way a tap would, passing the adapter's id for it.
        rows.performItemClick(rows.getChildAt(0), 0, rows.getAdapter().getItemId(0));
        screen.findViewById(R.id.add_finish).performClick();
        // Polls for the success toast, which appears only after the upload completes.
        LoginTest.waitFor(() -> context.getString(R.string.tip_addtoplaylist_success)
                .equals(ShadowToast.getTextOfLatestToast()));

        SetFileResult stored = new ListFileRequest(KugouApplicationHD.userId, 0, listId).execute();
        assertEquals(2, stored.getItems().size());
        assertEquals("Adele - Skyfall", ((SetSong) stored.getItems().get(1)).toKGSong().getDisplayName());
    }

    /**
     * Logged in with no cloud list here yet (no network to sync them), the cloud tab shows just the tile that
     * creates one, and a tap on it tells that the network is missing.
     */
    @Test
    public void cloudTabWithoutListsOffersTheNewListTile() throws Exception {
        // With no active network the sync cannot run, so no cloud list is stored locally.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MyPlayListActivity screen = open();
        screen.findViewById(R.id.myplaylist_tab_net_group).performClick();
        GridView grid = screen.gridView;
        // The single tile is the one that creates a list; tapping it is expected to report the
        // missing network.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }

    /** Deleting a cloud list from the cloud tab removes it here and on the server, and no song or song file. */
    @Test
    public void deletingACloudListKeepsSongsAndFiles() throws Exception {
        // Local songs with files, enough that one shares the cloud list's row id.
        List<File> files = new ArrayList<File>();
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < 8; i++) {
            File file = new File(context.getCacheDir(), "Song " + i + ".mp3");
            new FileOutputStream(file).close();
            files.add(file);
            KGSong song = new KGSong();
            song.setHash(Md5Util.getMd5(file.getName(), "UTF-8"));
            song.setExtName("mp3");
            song.setFileName("Song " + i);
            song.setFilePath(file.getPath());
            // Keeps each song's row id so the song can be looked up again after the delete.
            ids.add(KGDBOperation.getOrInsertSongId(context, song));
        }
        String name = "删除" + System.nanoTime();
        int listId = storeOnServer(name, "林晓雨 - 晴天");
        MyPlayListActivity screen = openAndSync();
        TaskRecord list = cloudList(name);
        // Confirms that a song row exists whose id equals the cloud list's type, the overlap the
        // delete must not act on.
        assertNotNull(KGDBOperation.getSongById(context, list.getType()));

        // Builds a menu item carrying the delete id and passes it with the list's position, as the
        // row menu would.
        MenuItem delete = AppUtils.createMenuBuilder(screen).add(0, R.id.pop_rightmenu_delete, 0, R.string.menu_delete_list);
        screen.onMenuItemClick(delete, indexOf(screen.playlists, name), null);
        // Confirms the delete dialog's prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_btn_ok).performClick();
        LoginTest.waitFor(() -> context.getString(R.string.tip_removefromplaylist_success)
                .equals(ShadowToast.getTextOfLatestToast()));

        // Every file and every song row must survive the list's removal.
        for (int i = 0; i < files.size(); i++) {
            assertTrue(files.get(i).getName(), files.get(i).exists());
            assertNotNull(KGDBOperation.getSongById(context, ids.get(i)));
        }
        assertNull(cloudList(name));
        // The server now answers a request for the deleted list with code 0x91.
        assertEquals(0x91, new ListFileRequest(KugouApplicationHD.userId, 0, listId).execute().getCode());
    }

    /** A song whose removal the server refuses (another device deleted its list) stays in the list here. */
    @Test
    public void aSongTheServerKeepsStaysHere() throws Exception {
        String name = "留下" + System.nanoTime();
        int listId = storeOnServer(name, "林晓雨 - 阴天");
        openAndSync();
        TaskRecord list = cloudList(name);
        KGSong song = (KGSong) KGDBOperation.getPlaylistSongsOrdered(context, list.getType()).get(0);
        int uid = KugouApplicationHD.userId;
        SetLmFile drop = new SetLmFile(uid, new CloudVersionRequest(uid, ChannelUtils2.getChannel(context),
                AppUtils.getDeviceId2(context)).execute().getSecond());
        // Removes the list on the server as another device would, so the later song removal is
        // refused.
        drop.addItem(2, listId, 0, name);
        assertEquals(144, drop.fetch().getCmd());

        // The cloud list's row menu, 删除: the delete dialog of type 3, confirmed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.showDeleteSongDialog(host, song, 3,
                new Intent().putExtra("playlist", (long) list.getType()).putExtra("mTitle", name));
        DialogDeleteActivity dialog = Robolectric.buildActivity(DialogDeleteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        dialog.findViewById(R.id.common_dialog_btn_ok).performClick();
        // Runs the dialog's worker first, which makes the server call, and then the main looper,
        // so any local change it posts has been applied before the check.
        shadowOf(dialog.getWorkerLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // The refused removal leaves the list's single song in place.
        assertEquals(1, KGDBOperation.getPlaylistSongsOrdered(context, list.getType()).size());
    }
}
