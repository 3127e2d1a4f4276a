/*
 * Tests one full download from the download manager through the background service. The service is
 * created and its binding shadowed so the app binds to it as usual, then a catalogue song is
 * queued. The test polls recorded broadcasts until the completion broadcast for the task's key
 * shows up. It then checks the stored row, the file on disk and the library entry. Finally it
 * checks that a second request for the same song returns false.
 */
package com.zaltatro.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.zaltatro.model.DownloadTask;
import com.zaltatro.playerHD.ServerReplacement;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.AudioQuality;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.service.KugouBackgroundService;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.utils.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * A song downloaded through the download manager and the background service, from the server
 * replacement, into the download folder and the library.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /** Starts the download of a catalogue song, whose hash is the MD5 of "singer - title", in high quality. */
    public static KGSong downloadCatalogueSong() {
        KGSong song = new KGSong();
        song.setDisplayName("林晓雨 - 小雨");
        song.setHash(new Md5Util().getMd5("林晓雨 - 小雨"));
        song.setType(1);
        assertTrue(DownloadManager.getInstance().downloadSongWithQuality(song, StoragePaths.downloadDir, AudioQuality.QUALITY_HIGH, true));
        return song;
    }

    @Test
    public void downloadWithQualityLandsInDownloadFolderAndLibrary() throws Exception {
        ServerReplacement.get();
        Application app = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted and registers block counts for its path, so storage
        // checks see free space.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(StoragePaths.externalStorage, 100000, 50000, 50000);

        KugouBackgroundService service = Robolectric.buildService(KugouBackgroundService.class).create().get();
        // Makes bindService for this component hand back the binder of the service built above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KugouBackgroundService.class),
                service.onBind(new Intent(app, KugouBackgroundService.class)));
        ServiceBridge.bindPlaybackService(app);
        // Runs the posted connection callback so the bridge is bound before the download is
        // queued.
        ShadowLooper.idleMainLooper();

        KGSong song = downloadCatalogueSong();
        // The key combines hash and extension; the same key tags the broadcast and the stored row.
        String key = DownloadManager.buildTaskKey(song.getHash(), "mp3");
        assertTrue(ServiceBridge.isRunning(key));

        boolean complete = false;
        // Polls up to 200 times, 50 ms apart, about 10 s in all, idling the main looper so posted
        // work runs and its broadcasts are recorded.
        for (int i = 0; i < 200 && !complete; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            // getBroadcastIntents returns every broadcast sent so far, and |= keeps the flag set
            // once a match is seen.
            for (Intent intent : sent) {
                complete |= "com.kugouhd.android.action.download_complete".equals(intent.getAction())
                        && key.equals(intent.getStringExtra("key"));
            }
        }
        assertTrue("download_complete broadcast", complete);

        DownloadTask row = KGDBOperation.getDownloadByKey(app, key);
        File file = new File(row.getFilePath());
        assertEquals(new File(StoragePaths.downloadDir, "林晓雨 - 小雨.mp3").getPath(), file.getPath());
        // The file length on disk must match the size stored in the row.
        assertEquals(row.getFileSize(), file.length());
        FileInputStream in = new FileInputStream(file);
        assertEquals(0xFF, in.read());
        assertEquals(0xFB, in.read());
        in.close();
        // The downloaded song must also be registered in the library under its hash and extension.
        assertTrue(KGDBOperation.hasSong(app, song.getHash(), "mp3"));

        // Asking again for a song already in the library downloads nothing.
        assertEquals(false, DownloadManager.getInstance().downloadSongWithQuality(song, StoragePaths.downloadDir, AudioQuality.QUALITY_HIGH, false));
        ServiceBridge.unbindPlaybackService(app);
    }
}
