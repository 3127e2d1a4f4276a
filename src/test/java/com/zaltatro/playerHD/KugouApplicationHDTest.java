package com.zaltatro.playerHD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.zaltatro.playerHD.entity.KGSong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application's rules the screens rest on: the version compare at start, and the edit-mode
 * selection that the edit, delete and add-to screens share.
 */
@RunWith(RobolectricTestRunner.class)
public class KugouApplicationHDTest {

    @Test
    public void versionCompareTellsFirstRunFromUpgrade() {
        KugouApplicationHD app = (KugouApplicationHD) RuntimeEnvironment.getApplication();
        int current = KugouApplicationHD.getVersionCode();
        SharedPreferences setting = app.getSharedPreferences("setting", 0);

        // Robolectric started the app with no saved version: a first run, which saves the current one.
        assertTrue(KugouApplicationHD.isFirstRun());
        assertFalse(KugouApplicationHD.isUpgraded);
        assertEquals(-1, KugouApplicationHD.lastVersionCode);
        assertEquals(current, setting.getInt("version_code", -1));
        assertTrue(KugouApplicationHD.isInitialized());

        // Next start after an update from 5006 (below 5007, where the old database is migrated).
        setting.edit().putInt("version_code", 5006).commit();
        app.onCreate();
        assertFalse(KugouApplicationHD.isFirstRun());
        assertTrue(KugouApplicationHD.isUpgraded);
        assertEquals(5006, KugouApplicationHD.lastVersionCode);
        assertEquals(current, setting.getInt("version_code", -1));

        // And the start after that is neither.
        app.onCreate();
        assertFalse(KugouApplicationHD.isFirstRun());
        assertFalse(KugouApplicationHD.isUpgraded);
        assertEquals(current, KugouApplicationHD.lastVersionCode);
    }

    @Test
    public void editModeSelectionKeepsPositionsAndIdsInStep() {
        KugouApplicationHD app = (KugouApplicationHD) RuntimeEnvironment.getApplication();
        assertTrue(app.isSelectionEmpty());
        assertEquals(0, app.getSelectedSongs().length);

        // Rows ticked out of order come back in list order, each id with its row.
        app.selectItem(7, 70L);
        app.selectItem(2, 20L);
        app.selectItem(4, 40L);
        app.selectItem(7, 71L);
        assertArrayEquals(new int[] { 2, 4, 7 }, app.getSelectedPositions());
        assertArrayEquals(new long[] { 20L, 40L, 71L }, app.getSelectedIds());
        assertTrue(app.isItemChecked(4));

        app.deselectItem(4, 40L);
        assertFalse(app.isItemChecked(4));
        assertEquals(2, app.getSelectedCount());

        // "Select all" as EditModeCheckedListener does it: cleared, then every row.
        app.clearSelection();
        assertTrue(app.isSelectionEmpty());
        app.selectAll(new long[] { 10L, 11L, 12L }, new int[] { 0, 1, 2 });
        assertArrayEquals(new int[] { 0, 1, 2 }, app.getSelectedPositions());
        assertArrayEquals(new long[] { 10L, 11L, 12L }, app.getSelectedIds());

        KGSong song = new KGSong();
        app.setBufferSongs(new KGSong[] { song });
        assertEquals(song, app.getSelectedSongs()[0]);

        // Leaving the player drops the selection.
        KugouApplicationHD.releaseResources();
        assertTrue(app.isSelectionEmpty());
        assertEquals(0, app.getSelectedSongs().length);
    }
}
