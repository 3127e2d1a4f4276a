/*
 * Covers the song scanner's two steps: scanFile() checks one path and queues it, returning 1 when
 * it is accepted and 0 when it is refused, and finishScan() writes the queued songs as rows and
 * returns how many. Files are synthetic MP3 frames written to the cache directory, with tags and
 * duration supplied through ShadowMediaMetadataRetriever under the file's absolute path. Rows are
 * read back through the content resolver on SongsTable.CONTENT_URI by filePath. The scanner is a
 * shared instance from getInstance(), so anything queued stays queued until finishScan() runs.
 */
package com.zaltatro.playerHD.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.db.SongsTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class KGSongScannerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A short MPEG-1 layer III stream: frames of 417 bytes, 128 kbit/s, 44.1 kHz. */
    static File writeMp3(File dir, String name, int frames) throws IOException {
        dir.mkdirs();
        // The same header and zero padding are repeated frames times, so the file is frames * 417
        // bytes long; for example, 40 frames give 16680 bytes.
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        for (int i = 0; i < frames; i++) {
            out.write(frame);
        }
        out.close();
        return file;
    }

    /**
     * Robolectric's MediaMetadataRetriever reads no file: the tags the platform would read are given to it, the
     * host's part like ShadowMediaPlayer's media info.
     */
    static void tag(File file, String title, String artist, String album, int durationMs) {
        // The metadata is keyed by absolute path, so scanFile() must be given the same absolute
        // path or none of it is found.
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, title);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ALBUM, album);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(durationMs));
        // Given in bits per second; the row stores it in kbit/s, so 128000 becomes 128.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "128000");
    }

    private Cursor row(String path) {
        Cursor c = context.getContentResolver().query(SongsTable.CONTENT_URI, null, "filePath=?",
                new String[] { path }, null);
        // Fails with the path as the message when no row matches; on success the cursor is left on
        // the row, and the caller closes it.
        assertTrue(path, c.moveToFirst());
        return c;
    }

    private static String text(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static long number(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    /** Tags win over the file name; an untagged "artist - title" name gives both; finishScan writes the rows. */
    @Test
    public void scansTaggedAndUntaggedFilesIntoSongRows() throws IOException {
        File dir = new File(context.getCacheDir(), "music");
        File tagged = writeMp3(dir, "track01.mp3", 40);
        tag(tagged, "晴天", "周杰伦", "叶惠美", 269000);
        File untagged = writeMp3(dir, "Adele - Hello.mp3", 20);
        File m4a = writeMp3(dir, "Live.m4a", 10);
        KGSongScanner scanner = KGSongScanner.getInstance(context);

        assertEquals(1, scanner.scanFile(tagged.getAbsolutePath(), true));
        // The untagged file has no duration, so its row stores 0, and the filter passes it even
        // though it is on.
        assertEquals(1, scanner.scanFile(untagged.getAbsolutePath(), true));
        assertEquals(1, scanner.scanFile(m4a.getAbsolutePath(), false));
        // scanFile() only queues the song; nothing reaches the database before finishScan().
        assertFalse(KGDBOperation.existsByFilePath(context, tagged.getAbsolutePath()));
        assertEquals(3, scanner.finishScan(context));
        // A second finishScan() writes nothing, so the first one emptied the queue.
        assertEquals(0, scanner.finishScan(context));
        assertEquals(3, KGDBOperation.countLocalSongs(context));

        Cursor c = row(tagged.getAbsolutePath());
        assertEquals("晴天", text(c, "trackName"));
        assertEquals("周杰伦", text(c, "artistName"));
        assertEquals("叶惠美", text(c, "albumName"));
        // The display name is the file name without its extension, and the title tag does not
        // change it.
        assertEquals("track01", text(c, "display_name"));
        assertEquals("mp3", text(c, "extName"));
        // The parent path ends with a separator.
        assertEquals(dir.getAbsolutePath() + "/", text(c, "parentPath"));
        assertEquals(269000, number(c, "duration"));
        assertEquals(128, number(c, "bitrate"));
        assertEquals(tagged.length(), number(c, "size"));
        assertEquals(0, number(c, "type"));
        // Taken from the display name, not from the title tag.
        assertEquals("track01", text(c, "file_pinyin_name"));
        c.close();

        c = row(untagged.getAbsolutePath());
        assertEquals("Hello", text(c, "trackName"));
        assertEquals("Adele", text(c, "artistName"));
        // "Adele - Hello" is lowercased, and the spaces and dash are dropped.
        assertEquals("adelehello", text(c, "file_pinyin_name"));
        // The keypad digits of "adelehello": a 2, d 3, e 3, l 5, e 3, h 4, e 3, l 5, l 5, o 6.
        assertEquals("2335343556", text(c, "file_digit_name"));
        assertEquals(0, number(c, "duration"));
        c.close();

        // An m4a keeps its size as m4a_size and gets a hash computed from the file.
        c = row(m4a.getAbsolutePath());
        assertEquals(m4a.length(), number(c, "m4a_size"));
        assertNotNull(text(c, "hashValue"));
        // For an m4a the size column stays null, and the length goes to m4a_size instead.
        assertNull(text(c, "size"));
        c.close();
    }

    /** With the filter on, a song shorter than a minute is refused; an unreadable path is refused. */
    @Test
    public void filterRefusesShortSongsAndMissingFiles() throws IOException {
        File dir = new File(context.getCacheDir(), "short");
        File clip = writeMp3(dir, "ring.mp3", 5);
        tag(clip, "Ring", "Phone", "Tones", 30000);
        KGSongScanner scanner = KGSongScanner.getInstance(context);

        // With the filter on, the 30000 ms duration tag is under a minute, so the clip is refused.
        assertEquals(0, scanner.scanFile(clip.getAbsolutePath(), true));
        // A path with no file is refused even with the filter off.
        assertEquals(0, scanner.scanFile(new File(dir, "gone.mp3").getAbsolutePath(), false));
        assertEquals(0, scanner.finishScan(context));
        // The same clip passes with the filter off and is written by the next finishScan().
        assertEquals(1, scanner.scanFile(clip.getAbsolutePath(), false));
        assertEquals(1, scanner.finishScan(context));
        assertTrue(KGDBOperation.existsByFilePath(context, clip.getAbsolutePath()));
    }
}
