/*
 * Tests DownloadTask2 against an HttpServer on loopback that each test starts anew. It serves
 * 100000 seeded random bytes and honours an open-ended Range header from its offset. It answers
 * 404 for missing.mp3 and 500 for broken.mp3, and cuts short the first reply for cut.mp3. Each run
 * joins the task's thread and inspects a listener that records state codes, error codes, received
 * bytes and the last state and size the task reported. The Range headers the server saw are
 * checked too.
 */
package com.zaltatro.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.download.DownloadInfo;
import com.zaltatro.download.NetworkDownloadPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The download engine against a loopback server that this test starts: it honours Range, and
 * on request cuts its first reply short or fails.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTask2Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled from seed 7, so content is the same each run and the whole file can be compared.
     */
    private final byte[] song = new byte[100000];
    private HttpServer server;
    private String base;
    /**
     * Holds each request's Range header, or "null" when absent. It is synchronized because the
     * server thread adds while the test reads.
     */
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws IOException {
        new Random(7).nextBytes(song);
        // Port 0 takes any free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/missing.mp3")) {
                reply(exchange, 404, 0, 0, 0);
            } else if (path.equals("/broken.mp3")) {
                reply(exchange, 500, 0, 0, 0);
            } else {
                // substring(6, length - 1) strips the "bytes=" prefix and the trailing "-":
                // "bytes=40000-" gives 40000.
                int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
                if (range != null) {
                    exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (song.length - 1) + "/" + song.length);
                }
                // cut.mp3 breaks off its first reply after 50000 bytes.
                int cut = path.equals("/cut.mp3") && ranges.size() == 1 ? 50000 : song.length - from;
                // Declares the full remainder as the length but writes only cut bytes, using 206
                // when a range was asked and 200 otherwise.
                reply(exchange, range == null ? 200 : 206, from, song.length - from, cut);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void reply(HttpExchange exchange, int code, int from, int length, int sent) throws IOException {
        // HttpExchange takes -1 to mean no body, used for the error replies.
        exchange.sendResponseHeaders(code, length == 0 ? -1 : length);
        OutputStream out = exchange.getResponseBody();
        // Writes the first sent bytes of the range, starting at from.
        out.write(song, from, sent);
        out.flush();
        if (sent < length) {
            // Leaving a fixed-length body short makes the server drop the connection.
            throw new IOException("cut");
        }
        out.close();
    }

    /** Hears the task as the background service's listener does, and stores rows as its dao. */
    private static final class Listener implements DownloadRecord, TaskListener, TaskHelper {
        final List<Integer> states = Collections.synchronizedList(new ArrayList<Integer>());
        final List<Integer> errors = Collections.synchronizedList(new ArrayList<Integer>());
        /**
         * Added to from the task's thread and read after join, so the adding method is
         * synchronized.
         */
        long bytes;
        int storedState;
        long storedSize;

        public void onStateChanged(DownloadTask task, int state) {
            states.add(state);
        }

        public void onTaskError(DownloadTask task, int errorCode) {
            errors.add(errorCode);
        }

        public synchronized void onBytesReceived(long count) {
            bytes += count;
        }

        public long getLength(DownloadTask task) {
            return 1;
        }

        /**
         * Called by the task with itself, so the fields end up holding the state and size from its
         * last call.
         */
        public synchronized boolean supportsResume(DownloadTask task) {
            storedState = task.getState();
            storedSize = task.getDownloadedSize();
            return true;
        }

        /**
         * Returns no stored rows, so the task starts from the offset it is given.
         */
        public List query(String selection, String[] args) {
            return new ArrayList();
        }
    }

    /** Runs a play-and-download task (type 1, mode 1) as KugouBackgroundService sets it up. */
    private Listener download(String file, long offset, File target) throws InterruptedException {
        DownloadInfo info = new DownloadInfo();
        info.setType(1);
        info.setState(1);
        // The offset passed is the byte count already on disk; the test with a partial file passes
        // its 40000.
        DownloadTask2 task = new DownloadTask2(target.getPath(), base + "/" + file, file, offset, "abc-mp3");
        task.setPlayer(new NetworkDownloadPolicy(info));
        task.prepare();
        Listener listener = new Listener();
        task.setDao(listener);
        task.setRecord(listener);
        task.setTaskListener(listener);
        task.start();
        // Waits at most 20 s, then asserts the thread really ended rather than hanging.
        task.join(20000);
        assertFalse(task.isAlive());
        return listener;
    }

    @Test
    public void resumesPartialFileAndRetriesCutReplyFromWhereItStopped() throws Exception {
        File target = new File(folder.getRoot(), "music/cut.mp3");
        target.getParentFile().mkdirs();
        // Writes the first 40000 bytes of the content, as an earlier interrupted download would
        // have left them.
        FileOutputStream partial = new FileOutputStream(target);
        partial.write(song, 0, 40000);
        partial.close();

        Listener listener = download("cut.mp3", 40000, target);

        assertEquals(2, ranges.size());
        assertEquals("bytes=40000-", ranges.get(0));
        // The second request's start offset is parsed from its header. It lies between 40000 and
        // 90000 because the cut reply delivered at most 50000 bytes.
        long resumedAt = Long.parseLong(ranges.get(1).substring(6, ranges.get(1).length() - 1));
        assertTrue("second attempt resumes past the first one's bytes", resumedAt > 40000 && resumedAt <= 90000);
        assertArrayEquals(song, Files.readAllBytes(target.toPath()));
        // Nothing is fetched twice.
        assertEquals(60000, listener.bytes);
        // The stored state 5 with size 100000 matches the last state reported, the one a finished
        // download reaches.
        assertEquals(Integer.valueOf(2), listener.states.get(0));
        assertTrue(listener.states.contains(3));
        assertEquals(Integer.valueOf(5), listener.states.get(listener.states.size() - 1));
        assertTrue(listener.errors.isEmpty());
        assertEquals(5, listener.storedState);
        assertEquals(100000, listener.storedSize);
    }

    @Test
    public void notFoundStopsAtOnceAndServerErrorsGiveUpAfterPolicyRetries() throws Exception {
        Listener missing = download("missing.mp3", 0, new File(folder.getRoot(), "missing.mp3"));
        // A 404 leads to no retry: one request, one error code and one state change.
        assertEquals(1, ranges.size());
        assertEquals(Collections.singletonList(5), missing.errors);
        assertEquals(Collections.singletonList(2), missing.states);
        assertEquals(4, missing.storedState);

        // Cleared so the next count covers only the broken.mp3 requests.
        ranges.clear();
        Listener broken = download("broken.mp3", 0, new File(folder.getRoot(), "broken.mp3"));
        // One attempt plus the policy's 2 retries.
        assertEquals(3, ranges.size());
        // After the retries run out, a single error code is reported, and the state a finished
        // download reaches is never seen.
        assertEquals(Collections.singletonList(11), broken.errors);
        assertFalse(broken.states.contains(5));
    }
}
