/*
 * Exercises edit mode over the all-songs list. setUp scans four empty mp3 files into the library.
 * The test embeds AudioListActivity, opens EditModeListActivity from its edit button and ticks
 * rows, then drives the add-to-playlist and delete dialogs and checks the database. Each dialog is
 * found by taking the next intent the application started, so every nextStarted call uses up one
 * intent in order.
 */
package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.KGSongScanner;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Edit mode over the local list: the ticked songs, and only they, get the batch action. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LaunchTest.EmbeddedActivityShadow.class)
public class EditModeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // As in LaunchTest: LocalActivityManager's launch asks the system context (unset here) about SDK sandboxes.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(
                (FeatureFlags) ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        // The files are zero bytes long; only their paths are handed to the scanner.
        File dir = new File(context.getCacheDir(), "edit");
        dir.mkdirs();
        for (String name : new String[] { "a1", "b2", "c3", "d4" }) {
            File file = new File(dir, name + ".mp3");
            new FileOutputStream(file).close();
            KGSongScanner.getInstance(context).scanFile(file.getPath(), false);
        }
        // finishScan follows all four scanFile calls, and the list later expects exactly four
        // songs.
        KGSongScanner.getInstance(context).finishScan(context);
    }

    /**
     * Takes the oldest intent that has not yet been read from the application's started-activity
     * queue, or null if none is left.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Clicks the row with its view, position and id, as a tap on the list would.
     */
    private static void tick(EditModeListActivity edit, int position) {
        ListView rows = edit.getListView();
        rows.performItemClick(rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
    }

    /**
     * From the all-songs list's edit button: two ticked songs are added to a playlist, then deleted;
     * the other songs stay in the library and out of the playlist.
     */
    @Test
    public void batchActionsApplyToTheTickedSongsOnly() {
        // The playlist id is the last segment of the returned uri.
        long pid = ContentUris.parseId(KGDBOperation.insertPlaylist(context, "Road", 1, 0));
        // The extra value 4 opens the all-songs list that this test starts from.
        Activity list = LocalScreensTest.embed(new Intent(context, AudioListActivity.class).putExtra("activity_index_key", 4));
        // Uses up the intent started while the list opened, so the next one read is the edit
        // screen's.
        nextStarted();
        list.findViewById(R.id.list_common_bar_header_editmode).performClick();
        Intent editIntent = nextStarted();
        assertEquals(EditModeListActivity.class.getName(), editIntent.getComponent().getClassName());
        EditModeListActivity edit = (EditModeListActivity) LocalScreensTest.embed(editIntent);
        assertEquals(4, edit.listAdapter.getCount());
        tick(edit, 0);
        tick(edit, 2);
        tick(edit, 3);
        // A second tick on row 3 clears it, leaving only rows 0 and 2 ticked.
        tick(edit, 3);
        // The ids are taken now because the list shrinks after the delete.
        long[] chosen = { edit.listAdapter.getSong(0).getId(), edit.listAdapter.getSong(2).getId() };

        edit.findViewById(R.id.btn_add_to).performClick();
        DialogAddToActivity addTo = Robolectric.buildActivity(DialogAddToActivity.class, nextStarted()).setup().get();
        // Clicks position 1 of the add-to list; the checks below expect it to add the ticked songs
        // to the Road playlist.
        addTo.expandableListView.performItemClick(null, 1, 0);
        LocalScreensTest.settle(addTo);
        ArrayList added = KGDBOperation.getPlaylistSongsOrdered(context, pid);
        // Exactly two songs are added: the row that was ticked and then cleared is not among them.
        assertEquals(2, added.size());
        for (long id : chosen) {
            assertTrue(KGDBOperation.isSongInPlaylist(context, pid, id));
        }

        edit.findViewById(R.id.btn_remove).performClick();
        DialogDeleteActivity delete = Robolectric.buildActivity(DialogDeleteActivity.class, nextStarted()).setup().get();
        delete.findViewById(R.id.common_dialog_btn_ok).performClick();
        LocalScreensTest.settle(delete);
        // Both the dialog and the edit list are settled so that the list reloads after the delete.
        LocalScreensTest.settle(edit);
        // The list started with four songs and two were deleted, so two remain.
        assertEquals(2, edit.listAdapter.getCount());
        KGSong[] left = KGDBOperation.getAllSongsSortedByDisplayName(context);
        assertEquals(2, left.length);
        for (KGSong song : left) {
            assertTrue(song.getId() != chosen[0] && song.getId() != chosen[1]);
        }
    }
}
