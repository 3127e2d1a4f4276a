/*
 * Exercises playlist handling end to end through the activities and the database helper: the
 * create and rename dialog, the add-to dialog, favourites, the recent list and play records. Each
 * test builds activities with Robolectric and drives them by clicking views. It then checks the
 * outcome by reading back through KGDBOperation, the application's sent broadcasts and the latest
 * toast. The storedSong helper is package-visible so other tests can reuse it. Each test relies on
 * starting with no user lists, so list counts begin at zero.
 */
package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.DownloadTask;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.entity.TaskRecord;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.PlayHistoryUtils;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

    /**
     * The Robolectric application, which Robolectric recreates for each test; every database call
     * here goes through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Makes a song that already has a database row. getOrInsertSongId returns the existing id when
     * the hash is already stored and inserts a row otherwise; the id is then written back onto the
     * song.
     */
    static KGSong storedSong(Context context, String hash, String name) {
        KGSong song = new KGSong();
        song.setHash(hash);
        song.setExtName("mp3");
        song.setFileName(name);
        song.setDisplayName(name);
        song.setId(KGDBOperation.getOrInsertSongId(context, song));
        return song;
    }

    /**
     * Opens the create dialog with the given intent, optionally overwrites the proposed name, and
     * presses OK. Passing null keeps whatever name the dialog proposed. The dialog is returned so
     * callers can check that it finished.
     */
    private CreatePlaylistActivity save(Intent intent, String name) {
        CreatePlaylistActivity dialog = Robolectric.buildActivity(CreatePlaylistActivity.class, intent).setup().get();
        if (name != null) {
            dialog.nameEdit.setText(name);
        }
        dialog.findViewById(R.id.common_dialog_btn_ok).performClick();
        return dialog;
    }

    /**
     * Every broadcast the application has sent so far in this test, oldest first, so the last
     * entry is the most recent.
     */
    private List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    /** The create dialog proposes a free name and saves it; the same dialog renames; a taken name is refused. */
    @Test
    public void createRenameAndDeleteThroughTheDialog() {
        // No name is given, so the dialog's own proposal is saved; with no user lists yet, that
        // proposal is the template filled with 1.
        CreatePlaylistActivity dialog = save(new Intent(context, CreatePlaylistActivity.class), null);
        String first = context.getString(R.string.new_playlist_name_template, 1);
        assertTrue(dialog.isFinishing());
        // getPlaylists(context, 1) leaves out the built-in lists, so the list saved above is the
        // only entry.
        ArrayList lists = KGDBOperation.getPlaylists(context, 1);
        assertEquals(1, lists.size());
        TaskRecord created = (TaskRecord) lists.get(0);
        assertEquals(first, created.getLabel());
        // The save sends an update broadcast whose state_action extra marks an insert.
        Intent sent = broadcasts().get(broadcasts().size() - 1);
        assertEquals("com.kugouhd.android.update_playlist", sent.getAction());
        assertEquals("com.kugouhd.android.INSERT", sent.getStringExtra("state_action"));

        // A second dialog with no intent extras proposes the next free number, 2, because the name
        // with 1 is now taken.
        CreatePlaylistActivity next = Robolectric.buildActivity(CreatePlaylistActivity.class).setup().get();
        assertEquals(context.getString(R.string.new_playlist_name_template, 2), next.nameEdit.getText().toString());

        // Rename, started as the list menu starts it.
        Intent rename = new Intent(context, CreatePlaylistActivity.class).setAction("com.kugouhd.android.EDIT")
                .putExtra("playlist", created.getLabel()).putExtra("playlistId", created.getType());
        // The EDIT action with the old name and the list's id (TaskRecord.getType holds the row
        // id) turns the same dialog into a rename. The count staying at 1 shows that the row was
        // updated rather than a new one inserted.
        save(rename, "Rainy");
        assertEquals("Rainy", KGDBOperation.getPlaylistById(context, created.getType()).getLabel());
        assertEquals(1, KGDBOperation.getPlaylists(context, 1).size());

        // A name already in use (a built-in list's too) saves nothing.
        save(new Intent(context, CreatePlaylistActivity.class), context.getString(R.string.default_playlist_name));
        // The refusal is reported only by the toast. It is compared against the resource string
        // rather than a literal.
        assertEquals(context.getString(R.string.tip_create_new_playlist_failure_Repeat), ShadowToast.getTextOfLatestToast());
        assertEquals(1, KGDBOperation.getPlaylists(context, 1).size());

        // deletePlaylist returns the number of playlist rows removed, here exactly one.
        assertEquals(1, KGDBOperation.deletePlaylist(context, created.getType()));
        assertTrue(KGDBOperation.getPlaylists(context, 1).isEmpty());
    }

    /** The "add to" dialog adds the chosen songs to the tapped list once; songs without a row get one first. */
    @Test
    public void addToDialogAddsSongsToTheTappedList() {
        // insertPlaylist returns the new row's URI; its trailing id is the list the dialog must
        // show first.
        long pid = ContentUris.parseId(KGDBOperation.insertPlaylist(context, "Road", 1, 0));
        // A song as the lists hold it: read back from the database.
        KGSong known = KGDBOperation.getSongById(context, storedSong(context, "AAA111", "Adele - Hello").getId());
        // This song has no database row and no id, so the flow must create a row for it before
        // linking it to the list. The getId check at the end confirms that it did.
        KGSong fresh = new KGSong();
        fresh.setHash("CCC333");
        fresh.setExtName("mp3");
        fresh.setFileName("Coldplay - Yellow");
        // A bare activity acts as the caller, so the dialog's start intent can be captured from
        // its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // Two identical rounds: the first adds both songs, and the second finds them already
        // linked and must add nothing, leaving two rows.
        for (int round = 0; round < 2; round++) {
            // With -1L as the last argument, the dialog still lists "Road" as group 0, child 0.
            AppUtils.showAddSongsDialog(host, new KGSong[] { known, fresh }, -1L);
            Intent started = shadowOf(host).getNextStartedActivity();
            DialogAddToActivity dialog = Robolectric.buildActivity(DialogAddToActivity.class, started).setup().get();
            TaskRecord child = (TaskRecord) dialog.listAdapter.getChild(0, 0);
            assertEquals(pid, child.getType());
            // Flat position 1 is the first child of group 0, the row checked just above; position
            // 0 would be the group header.
            dialog.expandableListView.performItemClick(null, 1, 0);
            // The add runs on the dialog's worker looper and its result reaches the main looper.
            // Both are drained in that order before the finish and toast checks.
            shadowOf(dialog.getWorkerLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.isFinishing());
            // The second round expects a hard-coded string instead of the success resource,
            // because both songs are already in the list.
            assertEquals(round == 0 ? context.getString(R.string.tip_addtoplaylist_success) : "歌曲已经存在",
                    ShadowToast.getTextOfLatestToast());
        }
        // Read back in order, the songs appear in the order they were passed, and there are still
        // only two rows after the second round.
        ArrayList added = KGDBOperation.getPlaylistSongsOrdered(context, pid);
        assertEquals(2, added.size());
        assertEquals("Adele - Hello", ((KGSong) added.get(0)).getFileName());
        assertEquals("Coldplay - Yellow", ((KGSong) added.get(1)).getFileName());
        // fresh's own id became positive, so a row was created for it during the flow.
        assertTrue(fresh.getId() > 0);
        assertTrue(KGDBOperation.isSongInPlaylist(context, pid, fresh.getId()));
    }

    /** Favourites (list 1) toggle; each play goes to the recent list (2) once and leaves a play record. */
    @Test
    public void favouritesRecentPlaysAndPlayRecords() {
        KGSong song = storedSong(context, "AAA111", "Adele - Hello");
        // addSongToPlaylist returns how many rows it added: 1 the first time, and 0 for a song
        // already in list 1.
        assertEquals(1, KGDBOperation.addSongToPlaylist(context, song, 1L));
        assertEquals(0, KGDBOperation.addSongToPlaylist(context, song, 1L));
        assertTrue(KGDBOperation.isSongInPlaylist(context, 1L, song.getId()));
        // Removal from the default list also reports a count, which is 0 once the song is gone, so
        // a repeat removes nothing.
        assertEquals(1, KGDBOperation.removeSongsFromDefaultPlaylist(context, new long[] { song.getId() }));
        assertEquals(0, KGDBOperation.removeSongsFromDefaultPlaylist(context, new long[] { song.getId() }));

        // Played twice: one row in the recent list.
        assertEquals(1, KGDBOperation.addToFavoritePlaylist(context, song));
        // addToFavoritePlaylist writes to list 2 here. It returns 1 on each call, yet list 2 holds
        // only one row afterwards.
        assertEquals(1, KGDBOperation.addToFavoritePlaylist(context, song));
        assertEquals(1, KGDBOperation.countPlaylistSongs(context, 2L));

        // addRecord returns the new record's id; the song id, 240000 and 1 passed here come back
        // below in the record's fields.
        long recordId = PlayHistoryUtils.addRecord(context, song.getId(), 240000L, 1);
        assertTrue(recordId > 0);
        KGDBOperation.updatePlayRecordPosition(context, recordId, 120000L);
        // Argument 1 returns the record just made, and argument 2 returns none.
        ArrayList today = KGDBOperation.getRecentPlayRecords(context, 1);
        assertEquals(1, today.size());
        // Records are read back as DownloadTask objects with their fields reused. Status holds the
        // record id, totalBytes the song id and errorCode the 1 passed in. downloadedBytes holds
        // the 120000 set by updatePlayRecordPosition, and startTime the 240000 given at creation.
        DownloadTask record = (DownloadTask) today.get(0);
        assertEquals(recordId, record.getStatus());
        assertEquals(song.getId(), record.getTotalBytes());
        assertEquals(1, record.getErrorCode());
        assertEquals(120000L, record.getDownloadedBytes());
        assertEquals(240000L, record.getStartTime());
        assertTrue(KGDBOperation.getRecentPlayRecords(context, 2).isEmpty());
        // Adding and updating play records leaves the song row in place.
        assertNotNull(KGDBOperation.getSongById(context, song.getId()));
    }
}
