/*
 * Tests the app's content provider and the KGDBOperation helpers over it. It covers the built-in
 * lists of a new database, user playlists, songs, playlist membership, and deletes that take their
 * link rows along. It also covers the refusal of bad URIs and the rollback of a failed batch. Each
 * test starts from a newly created database whose only playlists are the three built-in ones.
 * netSong builds an unsaved song for the song tests.
 */
package com.zaltatro.playerHD.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KugouMediaProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a song with no id and no file path; callers add a path when they need a file-backed
     * row.
     */
    private static KGSong netSong(String hash, String name) {
        KGSong song = new KGSong();
        song.setHash(hash);
        song.setExtName("mp3");
        song.setFileName(name);
        song.setDisplayName(name);
        song.setArtistName("Singer");
        song.setFileSize(3000000);
        return song;
    }

    /** The manifest's provider answers on kugoumediahd; a new database holds the three built-in lists. */
    @Test
    public void newDatabaseHasBuiltInPlaylists_userListsAreCreated() {
        // create_type=1 selects the built-in lists, ordered by _id so that they come back as ids
        // 1, 2 and 3.
        Cursor c = context.getContentResolver().query(PlaylistsTable.CONTENT_URI,
                new String[] { "_id", "name", "weight" }, "create_type=1", null, "_id");
        assertNotNull(c);
        assertEquals(3, c.getCount());
        String[] names = { context.getString(R.string.default_playlist_name),
                context.getString(R.string.menu_recent), context.getString(R.string.netlisten_playlist_name) };
        for (int i = 0; i < 3; i++) {
            c.moveToNext();
            // Ids and weights both run 1, 2, 3, in the order of the names array.
            assertEquals(i + 1, c.getLong(0));
            assertEquals(names[i], c.getString(1));
            assertEquals(i + 1, c.getInt(2));
        }
        c.close();
        // getPlaylists(context, 1) leaves out the built-in lists, so it is empty until a user list
        // is made.
        assertTrue(KGDBOperation.getPlaylists(context, 1).isEmpty());

        // insertPlaylist never sets create_type: the provider's default makes it a user list.
        Uri uri = KGDBOperation.insertPlaylist(context, "Road", 1, 0);
        long id = ContentUris.parseId(uri);
        ArrayList lists = KGDBOperation.getPlaylists(context, 1);
        assertEquals(1, lists.size());
        assertEquals("Road", ((TaskRecord) lists.get(0)).getLabel());
        assertEquals(id, ((TaskRecord) lists.get(0)).getType());
        assertEquals(id, KGDBOperation.getPlaylistIdByName(context, "Road", 1));
        // Lookups are scoped by type: the same name under type 2 gives -1.
        assertEquals(-1, KGDBOperation.getPlaylistIdByName(context, "Road", 2));
        assertEquals("Road", KGDBOperation.getPlaylistById(context, (int) id).getLabel());
        // An unknown id gives null rather than an exception.
        assertNull(KGDBOperation.getPlaylistById(context, 99));
        // The next weight is still 4 after Road was added, one past the highest built-in weight.
        assertEquals(4, KGDBOperation.getNextPlaylistWeight(context));
    }

    /** Songs and playlist rows as the lists write them; deleting a song or a playlist takes its rows along. */
    @Test
    public void songsAndPlaylistRowsRoundTrip() throws Exception {
        long idA = KGDBOperation.getOrInsertSongId(context, netSong("AAA111", "Adele - Hello"));
        assertTrue(idA > 0);
        // The hash is matched case-insensitively: the same song is not stored twice.
        assertEquals(idA, KGDBOperation.getOrInsertSongId(context, netSong("aaa111", "Other")));
        // The stored hash keeps the first song's case, and type 1 is set on storage even though
        // netSong never sets a type.
        KGSong stored = KGDBOperation.getSongById(context, idA);
        assertEquals("AAA111", stored.getHash());
        assertEquals(1, stored.getType());
        File file = new File(context.getCacheDir(), "beat.mp3");
        // An empty file is enough here. existsByFilePath matches on the stored path, and
        // deleteSongAndFile later removes the file from disk.
        new FileOutputStream(file).close();
        KGSong b = netSong("BBB222", "Beat It");
        b.setFilePath(file.getAbsolutePath());
        long idB = KGDBOperation.getOrInsertSongId(context, b);
        assertTrue(KGDBOperation.existsByFilePath(context, file.getAbsolutePath()));

        long pid = ContentUris.parseId(KGDBOperation.insertPlaylist(context, "Mix", 1, 0));
        // addSongIdsToPlaylist returns how many links were new: 2, then 0 for a repeat.
        assertEquals(2, KGDBOperation.addSongIdsToPlaylist(context, new long[] { idA, idB }, pid));
        assertEquals(0, KGDBOperation.addSongIdsToPlaylist(context, new long[] { idA }, pid));
        assertEquals(2, KGDBOperation.countPlaylistSongs(context, pid));
        assertTrue(KGDBOperation.isSongInPlaylist(context, pid, idB));
        // The order clause travels inside the selection.
        ArrayList desc = KGDBOperation.getPlaylistSongsSorted(context, pid, "desc");
        assertEquals(idB, ((KGSong) desc.get(0)).getId());
        assertEquals(idA, ((KGSong) KGDBOperation.getPlaylistSongsOrdered(context, pid).get(0)).getId());

        // Deleting the song removes its file, its row and its link, leaving one song in Mix.
        assertEquals(1, KGDBOperation.deleteSongAndFile(context, idB));
        assertFalse(file.exists());
        assertNull(KGDBOperation.getSongById(context, idB));
        assertEquals(1, KGDBOperation.countPlaylistSongs(context, pid));
        // Deleting the playlist also removes its remaining link rows, so the count drops to 0.
        assertEquals(1, KGDBOperation.deletePlaylist(context, pid));
        assertEquals(0, KGDBOperation.countPlaylistSongs(context, pid));
        assertNull(KGDBOperation.getPlaylistById(context, (int) pid));
    }

    /** Unknown URIs and inserts on a row URI are refused; a batch with a failing step leaves nothing behind. */
    @Test
    public void refusesBadUrisAndRollsBackFailedBatch() throws Exception {
        try {
            // An unmatched path under the provider's authority throws rather than returning null.
            context.getContentResolver().query(Uri.parse("content://kugoumediahd/albums"), null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Insert accepts only a table URI; a row URI with an appended id throws.
            context.getContentResolver().insert(ContentUris.withAppendedId(SongsTable.CONTENT_URI, 1), new ContentValues());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // The first step would succeed on its own; the second targets the unknown path and throws.
        ops.add(ContentProviderOperation.newInsert(PlaylistsTable.CONTENT_URI).withValue("name", "Batch")
                .withValue("type", 1).build());
        ops.add(ContentProviderOperation.newInsert(Uri.parse("content://kugoumediahd/albums")).build());
        try {
            context.getContentResolver().applyBatch(KugouMediaProvider.AUTHORITY, ops);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // The first insert was rolled back, so no list named Batch exists.
        assertEquals(-1, KGDBOperation.getPlaylistIdByName(context, "Batch", 1));
    }
}
