/*
 * Tests RequestManager's singleton against a JDK HttpServer bound to a free loopback port before
 * each test and stopped after. The server's single handler records each request in seen and
 * answers /gzip with a gzip-compressed JSON body, /missing with a 404, and every other path with
 * an echo of the query and body, so a test can check both what was sent and what came back.
 * Recorder serves as both response handler and state listener, turning each callback into a string
 * whose order the tests assert. run shows the call order the manager is given: prepare,
 * setListener, then execute.
 */
package com.zaltatro.playerHD.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's HTTP executor against a loopback server that this test starts on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private HttpServer server;
    private String base;
    /** What the server saw: method, path with query, body. */
    private final List<String> seen = new ArrayList<String>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            // The handler runs on the server's threads, so additions to seen are made under its
            // lock.
            synchronized (seen) {
                seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(body, "UTF-8"));
            }
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/gzip")) {
                // The body is compressed in memory first, so the length given to
                // sendResponseHeaders is the compressed size.
                ByteArrayOutputStream packed = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(packed);
                gzip.write("{\"status\":1,\"data\":\"压缩\"}".getBytes("UTF-8"));
                gzip.close();
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
                reply(exchange, 200, packed.toByteArray());
            } else if (path.equals("/missing")) {
                reply(exchange, 404, "no".getBytes("UTF-8"));
            } else {
                // A request without a query echoes "null": POST /login with body
                // cmd=400&username=u returns "echo:null:cmd=400&username=u".
                reply(exchange, 200, ("echo:" + exchange.getRequestURI().getQuery() + ":" + new String(body, "UTF-8")).getBytes("UTF-8"));
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int code, byte[] data) throws IOException {
        // Sends a fixed Content-Length equal to the data length, so the client reads exactly those
        // bytes.
        exchange.sendResponseHeaders(code, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until read returns -1 (or 0), appending only the bytes each call filled.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The URL and query are returned separately; the GET test passes a query beginning with "?"
     * and the server sees cmd=3&key=abc, so the manager joins the two into one request URI.
     */
    private static RequestSpec request(final String method, final String url, final String query, final HttpEntity body) {
        return new RequestSpec() {
            public String getMethod() {
                return method;
            }

            public String getUrl() {
                return url;
            }

            public String getQuery() {
                return query;
            }

            public HttpEntity getBody() {
                return body;
            }
        };
    }

    /** Keeps the reply bytes and the listener's events. */
    private static final class Recorder implements ResponseHandler, StateListener {
        byte[] data;
        final List<String> events = new ArrayList<String>();

        public void onResponse(byte[] bytes) {
            data = bytes;
        }

        /**
         * Left empty: the tests read the raw bytes from data instead.
         */
        public void onResult(Object result) {
        }

        public void onStateChanged(int state) {
            events.add("state " + state);
        }

        public void onStart() {
            events.add("start");
        }

        public void onPause() {
            events.add("pause");
        }

        public void onStop() {
            events.add("stop");
        }

        public void onFinish() {
            events.add("finish");
        }
    }

    /**
     * A fresh Recorder per request keeps every request's events apart.
     */
    private static Recorder run(RequestSpec spec) {
        Recorder recorder = new Recorder();
        RequestManager manager = RequestManager.getInstance();
        manager.prepare();
        manager.setListener(recorder);
        manager.execute(spec, recorder);
        return recorder;
    }

    @Test
    public void getWithQueryPostWithBodyAndGzipReply() throws Exception {
        Recorder get = run(request("GET", base + "/search", "?cmd=3&key=abc", null));
        assertEquals("echo:cmd=3&key=abc:", new String(get.data, "UTF-8"));
        // A successful request reports start, a state carrying the HTTP status, then finish.
        assertEquals(Arrays.asList("start", "state 200", "finish"), get.events);

        Recorder post = run(request("POST", base + "/login", "", new ByteArrayEntity("cmd=400&username=u".getBytes("UTF-8"))));
        assertEquals("echo:null:cmd=400&username=u", new String(post.data, "UTF-8"));
        // Index 1, because the GET was recorded first; the body arrives as sent and the empty
        // query adds nothing to the URI.
        assertEquals("POST /login cmd=400&username=u", seen.get(1));

        Recorder gzip = run(request("GET", base + "/gzip", "", null));
        // The reply equals the uncompressed JSON bytes, so the manager inflates a gzip-encoded
        // reply before calling onResponse.
        assertArrayEquals("{\"status\":1,\"data\":\"压缩\"}".getBytes("UTF-8"), gzip.data);

        // The listener is for one execute only: the next request on this thread tells nobody.
        Recorder plain = new Recorder();
        RequestManager.getInstance().execute(request("GET", base + "/again", "", null), plain);
        assertEquals(Arrays.asList("start", "state 200", "finish"), gzip.events);
        assertEquals("echo:null:", new String(plain.data, "UTF-8"));
    }

    @Test
    public void failuresThrowSoCallersCanTryTheirBackupHost() throws Exception {
        Recorder missing = new Recorder();
        RequestManager.getInstance().setListener(missing);
        try {
            // A 404 throws a RuntimeException, onResponse is never called, and the events end with
            // stop instead of finish.
            RequestManager.getInstance().execute(request("GET", base + "/missing", "", null), missing);
            fail("a 404 must throw");
        } catch (RuntimeException expected) {
        }
        assertNull(missing.data);
        assertEquals(Arrays.asList("start", "state 404", "stop"), missing.events);

        // Binding to port 0 and closing again yields a port that is very likely closed, so a
        // connection to it is refused.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int closedPort = socket.getLocalPort();
        socket.close();
        Recorder refused = new Recorder();
        RequestManager.getInstance().setListener(refused);
        try {
            RequestManager.getInstance().execute(request("GET", "http://127.0.0.1:" + closedPort + "/x", "", null), refused);
            fail("a refused connection must throw");
        } catch (RuntimeException expected) {
        }
        // No state event, since no response ever arrived.
        assertEquals(Arrays.asList("start", "stop"), refused.events);

        // The manager is still usable after the failures.
        assertEquals("echo:null:", new String(run(request("GET", base + "/ok", "", null)).data, "UTF-8"));
    }
}
