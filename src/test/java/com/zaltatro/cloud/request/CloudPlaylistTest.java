/*
 * Tests the cloud playlist requests against the server replacement, with a freshly registered and
 * logged-in account before each test. The saved-list test creates a list, adds a song and lists
 * both back. It threads the version and ids from each reply into the next request, so the order of
 * its calls matters. The other test sends packets for a user id with no account and checks that
 * the replies carry the refusal code and no lists.
 */
package com.zaltatro.cloud.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.ServerReplacement;
import com.zaltatro.playerHD.account.UserLogin;
import com.zaltatro.playerHD.account.UserRegister;
import com.zaltatro.playerHD.entity.FileInfo;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.ByteUtils;
import com.zaltatro.playerHD.utils.ChannelUtils2;
import com.zaltatro.playerHD.utils.Md5Util;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cloud playlist protocol through the app's cloud.request classes (PacketCrypto packets), as the
 * playlist screens and LoveListSync use them, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPlaylistTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Obtained before any request is sent, so the replacement exists before registration.
        ServerReplacement.get();
        // The name comes from nanoTime in base 36, at most six digits after the modulo, so runs
        // register different accounts.
        registerAndLogIn(app, "cloud" + Long.toString(System.nanoTime() % 1000000000L, 36), "secret1");
    }

    /** A new account registered on the server and logged in, as the register and login screens do. */
    public static void registerAndLogIn(Context context, String name, String password) {
        // FileInfo carries the register form here: the file name holds the user name, and both url
        // and hash hold the password.
        FileInfo form = new FileInfo();
        form.setFileName(name);
        form.setFileUrl(password);
        form.setFileHash(password);
        form.setMimeType(name + "@player.example");
        assertTrue(UserRegister.getInstance().register(form));
        // The login result is not checked; the tests read the logged-in user id from the
        // application class afterwards.
        new UserLogin().login(name, password, context);
    }

    /** A list created (PlaylistWorkerHandler2) and a song added to it (LoveListSync) are listed back (syncCloudPlaylists). */
    @Test
    public void savedPlaylistIsListedBack() {
        int uid = KugouApplicationHD.userId;
        // The second value of the reply is the account's current list version, which the create
        // request below is based on.
        RangeGroup before = new CloudVersionRequest(uid, ChannelUtils2.getChannel(app), AppUtils.getDeviceId2(app)).execute();
        assertEquals(144, before.getTag());
        int version = before.getSecond();

        SetLmFile create = new SetLmFile(uid, version);
        create.addItem(1, 0, 0, "雨天歌单");
        SyncResult created = create.fetch();
        assertEquals(144, created.getCmd());
        assertEquals(version, created.getBaseLmVersion());
        assertNotEquals(version, created.getLmVersion());
        // The first reply entry is the new list, with the id and version the add request needs.
        PlaylistItemInfo list = (PlaylistItemInfo) created.getEntries().get(0);
        assertEquals("雨天歌单", list.getName());

        // The song hash is the hex MD5 of the "singer - title" string; its bytes are passed twice
        // to addFile.
        String hash = Md5Util.getMd5("林晓雨 - 小雨", "UTF-8");
        CloudMusicSetFile add = new CloudMusicSetFile(uid, list.getListId(), list.getVersion());
        add.addFile(1, 0, ByteUtils.hexToBytes(hash), 672000, 42000, 1, (short) 128, "林晓雨 - 小雨.mp3",
                ByteUtils.hexToBytes(hash), 0, 0);
        SetFileResponse added = add.fetch();
        assertEquals(144, added.getCode());
        assertEquals(list.getVersion(), added.getUpdateTime());

        RangeGroup after = new CloudVersionRequest(uid, ChannelUtils2.getChannel(app), AppUtils.getDeviceId2(app)).execute();
        // The list-of-lists version after the add equals the one the create returned, so adding a
        // song does not bump it.
        assertEquals(created.getLmVersion(), after.getSecond());
        SetEntryList lists = new LmListRequest(uid, after.getSecond()).execute();
        assertEquals(144, lists.getType());
        // after the account's default list
        assertEquals(2, lists.getEntries().size());
        // toSongEntity maps a listed entry into a TaskRecord: retry count holds the list id, label
        // the name and priority the checksum returned by the add.
        TaskRecord listed = ((SetEntry) lists.getEntries().get(1)).toSongEntity();
        assertEquals(list.getListId(), listed.getRetryCount());
        assertEquals("雨天歌单", listed.getLabel());
        assertEquals(added.getChecksum(), listed.getPriority());

        // Songs of a list are fetched by that checksum and the list id.
        SetFileResult songs = new ListFileRequest(uid, listed.getPriority(), listed.getRetryCount()).execute();
        assertEquals(144, songs.getCode());
        ArrayList items = songs.getItems();
        assertEquals(1, items.size());
        // The display name and extension are split from the file name sent in addFile, while size
        // and duration come back as sent.
        KGSong song = ((SetSong) items.get(0)).toKGSong();
        assertEquals("林晓雨 - 小雨", song.getDisplayName());
        assertEquals("mp3", song.getExtName());
        assertEquals(hash, song.getHash());
        assertEquals(672000L, song.getFileSize());
        assertEquals(42000L, song.getDuration());
    }

    /** Packets for a user the server does not know are refused, and the refusal brings no lists. */
    @Test
    public void unknownUserIsRefused() {
        // An id offset far past the logged-in one, which no account registered in this setup has.
        int stranger = KugouApplicationHD.userId + 100000;
        SetLmFile create = new SetLmFile(stranger, 1);
        create.addItem(1, 0, 0, "别人的歌单");
        SyncResult result = create.fetch();
        assertEquals(0x91, result.getCmd());
        assertEquals(null, result.getEntries());
        SetEntryList lists = new LmListRequest(stranger, 1).execute();
        assertEquals(0x91, lists.getType());
        // A refused list request yields an empty entry list, while the refused create yields null
        // entries.
        assertEquals(0, lists.getEntries().size());
    }
}
