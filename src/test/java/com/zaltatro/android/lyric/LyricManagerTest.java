package com.zaltatro.android.lyric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.widget.KGSlideLyricView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LyricManagerTest {
    private KGSlideLyricView view;

    @Before
    public void setUp() {
        // the play page's lyric view, laid out wide enough for whole lines
        view = new KGSlideLyricView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 2000, 400);
        LyricManager.getInstance().addLine(view);
    }

    @After
    public void tearDown() {
        LyricManager.getInstance().clearLines();
    }

    /** A lyric file where the loader keeps them: the lyrics folder, named after the song. */
    private static String write(String name, String text) throws Exception {
        File file = new File(StoragePaths.lyricsDir, name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return file.getPath();
    }

    private int lineAt(long time) {
        LyricManager.getInstance().updateProgress(time);
        return view.getLyrics().getCurrentLine();
    }

    @Test
    public void lrcLinesFollowThePlaybackTimeWithTheFileOffset() throws Exception {
        String path = write("Singer - Song.lrc", "[ti:Song]\n[ar:Singer]\n[offset:500]\n"
                + "[00:01.00]first line\n[00:05.50][00:20.00]chorus\n[00:10.00]third 第三\n");
        assertTrue(LyricManager.getInstance().loadLyric(path));
        LyricData data = view.getLyrics();
        assertEquals(4, data.getLineCount());
        assertEquals("Singer", data.getTagMap().get("ar"));
        assertEquals("chorus", data.getLines()[3][0]);

        // the offset tag shows every line 500 ms early
        assertEquals(0, lineAt(600));
        assertEquals(1, lineAt(5100));
        assertEquals(2, lineAt(9600));
        assertEquals(3, lineAt(19600));
        // a seek back restarts the lines before the new time is applied (as the play page does)
        LyricManager.getInstance().stopAll();
        assertEquals(1, lineAt(6000));

        // files that can't be read, or are no lyric type, leave the views empty
        assertFalse(LyricManager.getInstance().loadLyric(StoragePaths.lyricsDir + "missing.lrc"));
        assertFalse(LyricManager.getInstance().loadLyric(write("Singer - Song.txt", "[00:01.00]x\n")));
        assertNull(view.getLyrics());
    }

    @Test
    public void krcWordsAreSweptOneByOne() throws Exception {
        String path = write("Singer - Song.krc", "[ti:Song]\n"
                + "[1000,2000]<0,500,0>Hel<500,1500,0>lo\n[3000,1000]<0,1000,0>World\n");
        assertTrue(LyricManager.getInstance().loadLyric(path));
        assertEquals(2, view.getLyrics().getLineCount());

        assertEquals(0, lineAt(1200));
        assertEquals(0, view.getLyrics().getCurrentWord());
        assertEquals(0, lineAt(1700));
        assertEquals(1, view.getLyrics().getCurrentWord());
        assertEquals(1, lineAt(3100));
        assertEquals("World", view.getLyrics().getLines()[1][0]);
    }

    /**
     * A scrollable view narrower than a word cuts the word to its first letter in its own copy; the loaded
     * words, which the play page's view shows, stay whole.
     */
    @Test
    public void aWordWiderThanANarrowViewIsCutThereOnly() throws Exception {
        // 26 pixels less the default 10 + 10 padding: 6 to fit words in
        LyricView narrow = new LyricView(RuntimeEnvironment.getApplication());
        narrow.measure(View.MeasureSpec.makeMeasureSpec(26, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        narrow.layout(0, 0, 26, 400);
        LyricManager.getInstance().addLine(narrow);
        assertTrue(LyricManager.getInstance().loadLyric(write("Singer - Song.krc", "[ti:Song]\n"
                + "[1000,2000]<0,2000,0>Wonderfully\n")));
        assertEquals("W", narrow.getLyrics().getLines()[0][0]);
        assertEquals("Wonderfully", view.getLyrics().getLines()[0][0]);
    }
}
