/*
 * Stand-in for the app's servers: one small HTTP server (JDK only) that answers every address the
 * app calls, from the catalogue it ships (catalogue.txt) and from what clients stored (accounts,
 * avatars, cloud playlists, statistics reports), all kept in memory. Requests are routed by path
 * (and by their cmd parameter where paths are shared); the host names are mapped to this machine
 * by the hosts file stubs/hosts.
 *
 * Alone:      java -cp target/classes server.StubServer [port]   (default 80, or -Dstub.port)
 * From tests: StubServer s = StubServer.start(port); ... s.reports(); s.dropAudioAfter(bytes); s.stop();
 * The catalogue is read from -Dstub.catalogue=FILE, else server/catalogue.txt on the class path,
 * else stubs/server/catalogue.txt beside the working or the class directory.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
	static final String CDN = "mobilecdn.player.example";
	static final String TRACKER = "trackercdn.player.example";
	static final String USER = "user.player.example";

	/** Paths whose requests are statistics, logs or reports: kept, and answered "OK". */
	private static final List<String> SINKS = Arrays.asList("/t.php", "/tno.php", "/use.php", "/usex.php",
			"/startex.php", "/playtoday.php", "/playago.php", "/crash.php", "/crash2.php", "/logsearch.php",
			"/login.php", "/imgdown.php", "/logkrc.php", "/download.php", "/active.php", "/realtime.php",
			"/lifecycle.php", "/useraction.php", "/addcloud.php", "/easytrace.php", "/buffertime.php",
			"/install.php", "/temp.php", "/get/", "/post/", "/new/app/i/crash.php", "/new/app/i/songmiss.php",
			"/new/app/i/feedback.php", "/krcmiss.php");

	/** One request kept by the statistics sink. */
	public static final class Report {
		public final long time;
		public final String host;
		public final String method;
		public final String path;
		public final Map<String, String> params;
		public final byte[] body;

		Report(Http r) {
			this.time = System.currentTimeMillis();
			this.host = r.host;
			this.method = r.method;
			this.path = r.path;
			this.params = Collections.unmodifiableMap(new LinkedHashMap<String, String>(r.params));
			this.body = r.body;
		}
	}

	private interface Route {
		void handle(Http r) throws IOException;
	}

	final Catalogue catalogue;
	/** Body bytes after which audio replies drop their connection; -1 sends them whole. */
	volatile long audioDrop = -1;
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stub-server");
		t.setDaemon(true);
		return t;
	});
	private final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());
	private final Map<String, Route> exact = new LinkedHashMap<String, Route>();
	private final Map<String, Route> prefixes = new LinkedHashMap<String, Route>();

	private StubServer(int port, Catalogue catalogue) throws IOException {
		this.catalogue = catalogue;
		this.http = HttpServer.create(new InetSocketAddress(port), 64);
		Library lib = new Library(this);
		Site site = new Site(this);
		Accounts accounts = new Accounts(this);
		Cloud cloud = new Cloud(accounts);
		String i = "/new/app/i/";
		exact.put(i + "config.php", site::config);
		exact.put(i + "checkip.php", r -> r.json(Json.o("status", "1", "flag", restricted(r) ? 0 : 1)));
		exact.put(i + "bill.php", lib::bill);
		exact.put(i + "billsong.php", lib::billsong);
		exact.put(i + "musiclib.php", lib::musiclib);
		exact.put(i + "singer.php", lib::singer);
		exact.put(i + "singerimg.php", site::singerImage);
		exact.put(i + "applist.php", lib::applist);
		exact.put(i + "thumbnail.php", site::image);
		exact.put(i + "splash.php", site::splash);
		exact.put(i + "update.php", site::update);
		exact.put(i + "search.php", lib::search);
		exact.put(i + "servertime.php", r -> r.text(200,
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "text/plain; charset=utf-8"));
		exact.put(i + "shorturl.php", site::shortUrl);
		exact.put(i + "tool.php", lib::banners);
		exact.put("/new/app/share.php", site::page);
		exact.put("/new/app/market/index.php", site::page);
		exact.put("/search/manual.php", site::lyricSearch);
		exact.put("/search/auto.php", site::lyricFile);
		exact.put("/user/login.php", accounts::login);
		exact.put("/user/register.php", accounts::register);
		exact.put("/fm/index.php", lib::radio);
		exact.put("/i/", r -> {
			if ("POST".equals(r.method)) {
				cloud.handle(r);
			} else {
				site.songUrl(r);
			}
		});
		exact.put("/cloud/list.php", cloud::handle);
		// the invite check is an access check: this stand-in refuses every code
		exact.put("/AndroidInviteCode/check.aspx", r -> r.bytes(200, "0".getBytes("GB2312"), "text/plain; charset=GB2312"));
		exact.put("/", site::page);
		for (String sink : SINKS) {
			exact.put(sink, this::sink);
		}
		prefixes.put("/img/", site::image);
		prefixes.put("/fmimg/", site::image);
		prefixes.put("/audio/", site::audio);
		prefixes.put("/user/avatar/", accounts::avatar);
		prefixes.put("/s/", site::shortRedirect);
		prefixes.put("/new/app/weibo", site::page);
		prefixes.put("/news/", site::page);
		http.createContext("/", ex -> {
			try {
				Http r = new Http(ex);
				Route route = exact.get(r.path);
				for (Map.Entry<String, Route> p : prefixes.entrySet()) {
					if (route == null && r.path.startsWith(p.getKey())) {
						route = p.getValue();
					}
				}
				if (route == null) {
					r.notFound();
				} else {
					route.handle(r);
				}
			} catch (Exception e) {
				try {
					ex.sendResponseHeaders(500, -1);
				} catch (IOException ignored) {
					// headers already sent
				}
				ex.close();
			}
		});
		http.setExecutor(pool);
	}

	/** The restriction check: whether a "restricted" line of the catalogue starts the caller's address. */
	private boolean restricted(Http r) {
		String caller = r.ex.getRemoteAddress().getAddress().getHostAddress();
		for (String[] row : catalogue.rows("restricted")) {
			if (caller.startsWith(row[1])) {
				return true;
			}
		}
		return false;
	}

	private void sink(Http r) throws IOException {
		reports.add(new Report(r));
		r.text(200, r.path.equals("/lifecycle.php") ? "success" : "OK", "text/plain; charset=utf-8");
	}

	/** Starts a server on the port (0 picks a free one) with the shipped catalogue. */
	public static StubServer start(int port) throws IOException {
		try (InputStream in = openCatalogue()) {
			StubServer s = new StubServer(port, Catalogue.load(in));
			s.http.start();
			return s;
		}
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** Later audio replies drop their connection after this many body bytes (a broken transfer); -1 ends that. */
	public void dropAudioAfter(long bytes) {
		audioDrop = bytes;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The statistics, log and feedback requests received so far, oldest first. */
	public List<Report> reports() {
		synchronized (reports) {
			return new ArrayList<Report>(reports);
		}
	}

	/** An address on one of the app's hosts, with this server's port when it is not 80. */
	String url(String host, String path) {
		return "http://" + host + (port() == 80 ? "" : ":" + port()) + path;
	}

	String img(String kind, int id) {
		return url(CDN, "/img/" + kind + "/" + id + "_{size}.png");
	}

	/** A catalogue address ("http://host/path") moved to this server's port. */
	String local(String address) {
		return address.startsWith("http://") && port() != 80
				? address.replaceFirst("^http://([^/:]+)", "http://$1:" + port()) : address;
	}

	private static InputStream openCatalogue() throws IOException {
		String file = System.getProperty("stub.catalogue");
		if (file != null) {
			return new FileInputStream(file);
		}
		InputStream in = StubServer.class.getResourceAsStream("catalogue.txt");
		if (in != null) {
			return in;
		}
		List<Path> places = new ArrayList<Path>();
		places.add(Paths.get("stubs", "server", "catalogue.txt"));
		try {
			Path classes = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			for (Path p = classes; p != null; p = p.getParent()) {
				places.add(p.resolve("stubs").resolve("server").resolve("catalogue.txt"));
			}
		} catch (Exception e) {
			// no class directory to look beside
		}
		for (Path p : places) {
			if (Files.isRegularFile(p)) {
				return Files.newInputStream(p);
			}
		}
		throw new IOException("catalogue.txt not found: set -Dstub.catalogue");
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "80"));
		StubServer s = start(port);
		System.out.println("stub server on port " + s.port());
	}
}
