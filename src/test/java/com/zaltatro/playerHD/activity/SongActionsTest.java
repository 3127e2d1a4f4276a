/*
 * Drives the song row's info, ringtone and delete dialogs as the list starts them. It checks what
 * each dialog shows and what it leaves behind in the app database, the file system, the system
 * settings and the device media store. Songs come from real files written to the cache directory
 * and scanned, so each has a file path, a size and a row like a scanned library song. For the
 * ringtone test, an in-memory provider is registered under the media store authority. The dialog's
 * lookups and updates therefore land in a table the test can query afterwards.
 */
package com.zaltatro.playerHD.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.KGSongScanner;
import com.zaltatro.playerHDyy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The song row's actions: info, ringtone and delete, each opened as the list opens it. */
@RunWith(RobolectricTestRunner.class)
public class SongActionsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The device's media store: the audio rows it has indexed, as the ringtone dialog reads and marks them. */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * An in-memory SQLite database created in onCreate; it lives only as long as this provider
         * instance, so each registration starts empty.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The columns follow the media store's audio columns. The test fills only _data and
            // album_id, so the is_* flags stay null until the dialog updates them.
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, artist TEXT, album TEXT, title TEXT, _size INTEGER,"
                    + " duration INTEGER, mime_type TEXT, album_id INTEGER, artist_id INTEGER, _display_name TEXT,"
                    + " _data TEXT, track INTEGER, is_ringtone INTEGER, is_alarm INTEGER, is_notification INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every URI maps to the one audio table, and the uri is ignored, which is why the test
            // can query with a null uri.
            return db.query("audio", projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            // A fixed MIME type for any URI.
            return "audio/mpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given URI with the new row id appended. The test rebuilds the expected
            // ringtone URI from EXTERNAL_CONTENT_URI and that same id.
            return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("audio", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Selection and args pass straight through to the table; the URI plays no part in
            // delete or update.
            return db.update("audio", values, selection, args);
        }
    }

    /** Song files scanned into the library as the app's scan does; returned as the list reads them. */
    private KGSong[] library(String... names) throws IOException {
        // Files go under a music folder in the cache directory; mkdirs does nothing when the
        // folder already exists.
        File dir = new File(context.getCacheDir(), "music");
        dir.mkdirs();
        for (String name : names) {
            File file = new File(dir, name + ".mp3");
            FileOutputStream out = new FileOutputStream(file);
            // 1572864 bytes is 1.5 × 1048576, which the info dialog shows as 1.50MB.
            out.write(new byte[1572864]);
            out.close();
            // Each file is scanned with false as the second argument. The rows are read back only
            // after finishScan, sorted by display name, so index 0 is the alphabetically first
            // name.
            KGSongScanner.getInstance(context).scanFile(file.getPath(), false);
        }
        KGSongScanner.getInstance(context).finishScan(context);
        return KGDBOperation.getAllSongsSortedByDisplayName(context);
    }

    /**
     * Reads the text of the TextView with the given id; it fails with an exception if the id is
     * missing or is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The info dialog shows the song's name, format, size, folder and play count. */
    @Test
    public void songInfoShowsTheSongsFields() throws IOException {
        KGSong song = library("Adele - Hello")[0];
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper only starts the dialog; its intent is taken from the host's shadow and used
        // to build the dialog itself.
        AppUtils.showSongInfoDialog(list, song);
        Intent started = shadowOf(list).getNextStartedActivity();
        DialogShowSongInfoActivity info = Robolectric.buildActivity(DialogShowSongInfoActivity.class, started).setup().get();

        // Expected values are the file name without extension, the extension, the size as 1.50MB,
        // the parent folder with a trailing slash, and a play count of 0 for a song never played.
        assertEquals("Adele - Hello", text(info, R.id.song_info_textview2));
        assertEquals("mp3", text(info, R.id.song_info_textview4));
        assertEquals("1.50MB", text(info, R.id.song_info_textview6));
        assertEquals(new File(song.getFilePath()).getParent() + "/", text(info, R.id.song_info_textview10));
        assertEquals("0", text(info, R.id.song_info_textview12));
    }

    /** Choosing "ringtone" marks the song's media-store row and makes it the phone's ringtone; an unindexed file is refused. */
    @Test
    public void ringtoneIsSetFromTheChosenRow() throws IOException {
        KGSong[] songs = library("Adele - Hello", "Coldplay - Yellow");
        // Registering under MediaStore.AUTHORITY routes the dialog's media store queries and
        // updates to this provider.
        DeviceMediaStore store = Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        ContentValues row = new ContentValues();
        // Only the first song gets a media row; the second is left unindexed, so the dialog has
        // nothing to point the ringtone at.
        row.put("_data", songs[0].getFilePath());
        row.put("album_id", 7);
        // The row id taken from the returned URI is what the ringtone setting must end up pointing
        // at.
        long mediaId = ContentUris.parseId(store.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row));

        for (KGSong song : songs) {
            Intent intent = new Intent(context, DialogRingSettingActivity.class).putExtra("song", (Parcelable) song)
                    .putExtra("start_activity_mode", 0);
            DialogRingSettingActivity dialog = Robolectric.buildActivity(DialogRingSettingActivity.class, intent).setup().get();
            ListView types = (ListView) dialog.findViewById(R.id.dialog_ring_setting_list);
            // Item 0 is the ringtone choice; the dialog finishes whether or not the song had a
            // media row.
            types.performItemClick(types.getChildAt(0), 0, 0);
            assertTrue(dialog.isFinishing());
        }
        Uri expected = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mediaId);
        // The ringtone setting holds the first song's media URI, and the alarm setting stays unset
        // because only item 0 was chosen.
        assertEquals(expected.toString(), Settings.System.getString(context.getContentResolver(), Settings.System.RINGTONE));
        assertNull(Settings.System.getString(context.getContentResolver(), Settings.System.ALARM_ALERT));
        // The dialog also set the row's is_ringtone column to 1.
        Cursor c = store.query(null, new String[] { "is_ringtone" }, "_id=" + mediaId, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(0));
        c.close();
        // The latest toast comes from the second song, the one with no media row.
        assertEquals(context.getString(R.string.set_ring_tip_failure), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Deletes one song through the delete dialog with the file box set as requested. The father
     * intent carries the list title and a -1L playlist extra, and is passed to
     * showDeleteSongDialog along with 1.
     */
    private void delete(Activity list, KGSong song, boolean withFile) {
        Intent father = new Intent().putExtra("mTitle", "Local").putExtra("playlist", -1L);
        AppUtils.showDeleteSongDialog(list, song, 1, father);
        Intent started = shadowOf(list).getNextStartedActivity();
        DialogDeleteActivity dialog = Robolectric.buildActivity(DialogDeleteActivity.class, started).setup().get();
        ((CheckBox) dialog.findViewById(R.id.dialog_delete_local_audio)).setChecked(withFile);
        dialog.findViewById(R.id.common_dialog_btn_ok).performClick();
        // The delete runs on the dialog's worker looper and its result reaches the main looper, so
        // both are idled in that order before the finish check.
        shadowOf(dialog.getWorkerLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
    }

    /** Delete from the local list: the song leaves the list; with "delete the file too" the file goes as well. */
    @Test
    public void deleteRemovesTheRowAndWithTheBoxTheFile() throws IOException {
        KGSong[] songs = library("Adele - Hello", "Coldplay - Yellow", "Muse - Uprising");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();

        delete(list, songs[0], false);
        // The success toast appears even when the file is kept, and the file itself stays on disk.
        assertEquals("删除歌曲成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(songs[0].getFilePath()).exists());
        delete(list, songs[1], true);
        assertFalse(new File(songs[1].getFilePath()).exists());
        // With the box checked, both the file and the row found by its path are gone.
        assertFalse(KGDBOperation.existsByFilePath(context, songs[1].getFilePath()));

        // Only the third song remains, so the unchecked delete also removed the first song's row
        // while leaving its file.
        KGSong[] left = KGDBOperation.getAllSongsSortedByDisplayName(context);
        assertEquals(1, left.length);
        assertEquals(songs[2].getId(), left[0].getId());
        assertTrue(new File(songs[2].getFilePath()).exists());
    }
}
