/*
 * Stand-in for the app's servers (see StubServer): configuration (config.php 600/601), splash
 * (510), update (500), song addresses (/i/ cmd 3/4, 8/9) and the audio bytes, images (thumbnail.php
 * 506, singerimg.php 104/105, /img/, /fmimg/), lyrics (manual.php 201, auto.php), short share URLs
 * and the few web pages the app opens in a browser or WebView.
 */
package server;

import static server.Json.o;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Catalogue.Group;
import server.Catalogue.Singer;
import server.Catalogue.Song;

final class Site {
	private final StubServer server;
	private final Catalogue cat;
	private final Map<String, String[]> shortUrls = new ConcurrentHashMap<String, String[]>();

	Site(StubServer server) {
		this.server = server;
		this.cat = server.catalogue;
	}

	// ---- config.php, splash.php, update.php ----

	void config(Http r) throws IOException {
		int version = Catalogue.num(cat.config.getOrDefault("configversion", "1"));
		if (r.i("cmd", 0) == 600) {
			r.json(o("status", "1", "configver", version));
			return;
		}
		if (r.i("cmd", 0) != 601) {
			r.unknownCmd();
			return;
		}
		// one element per setting; "name@attr" lines become attributes of element "name"
		Map<String, String> attrs = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> e : cat.config.entrySet()) {
			int at = e.getKey().indexOf('@');
			if (at > 0) {
				attrs.merge(e.getKey().substring(0, at),
						" " + e.getKey().substring(at + 1) + "=\"" + xml(server.local(e.getValue())) + "\"", String::concat);
			}
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<config>\n<status>1</status>\n");
		String[] splash = currentSplash();
		if (splash != null) {
			sb.append("<splashid>").append(splash[1]).append("</splashid>\n");
		}
		for (Map.Entry<String, String> e : cat.config.entrySet()) {
			if (e.getKey().indexOf('@') < 0) {
				String name = e.getKey();
				sb.append('<').append(name).append(attrs.getOrDefault(name, "")).append('>')
						.append(xml(server.local(e.getValue()))).append("</").append(name).append(">\n");
			}
		}
		r.text(200, sb.append("</config>\n").toString(), "text/xml; charset=utf-8");
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** The splash with the highest id whose days (yyyyMMdd HH:mm) include now. */
	private String[] currentSplash() {
		String now = new SimpleDateFormat("yyyyMMdd HH:mm").format(new Date());
		String[] best = null;
		for (String[] s : cat.rows("splash")) {
			if (s[2].compareTo(now) <= 0 && now.compareTo(s[3]) <= 0
					&& (best == null || Catalogue.num(s[1]) > Catalogue.num(best[1]))) {
				best = s;
			}
		}
		return best;
	}

	void splash(Http r) throws IOException {
		String[] s = currentSplash();
		if (r.i("cmd", 0) != 510 || s == null) {
			r.json(o("status", 0));
			return;
		}
		r.json(o("status", 1, "splashid", Catalogue.num(s[1]), "imgurl", server.url(StubServer.CDN, "/img/splash/" + s[1]
				+ "_" + r.i("width", 480) + "x" + r.i("height", 800) + ".png"), "startday", s[2], "endday", s[3],
				"bgcolor", s[4]));
	}

	void update(Http r) throws IOException {
		List<String[]> rows = cat.rows("update");
		if (r.i("cmd", 0) != 500 || rows.isEmpty()) {
			r.json(o("status", "0", "error", "no update"));
			return;
		}
		String[] u = rows.get(rows.size() - 1);
		r.json(o("status", "1", "version", Catalogue.num(u[1]), "content", u[3], "url", server.local(u[2])));
	}

	// ---- song addresses and audio ----

	private Map<String, Object> source(Song s, boolean m4a) {
		long size = m4a ? s.m4a.length : s.mp3Size;
		return o("url", server.url(StubServer.TRACKER, "/audio/" + s.hash + (m4a ? ".m4a" : ".mp3")),
				"fileSize", String.valueOf(size), "bitRate", String.valueOf(m4a ? size * 8 / Math.max(1, s.seconds) : 128000));
	}

	/** cmd 3 (m4a) / 4 (mp3): one hash; cmd 8 (m4a) / 9 (mp3): comma-separated hashes. */
	void songUrl(Http r) throws IOException {
		int cmd = r.i("cmd", 0);
		if (cmd == 3 || cmd == 4) {
			Song s = cat.songByHash(r.p("hash"));
			r.json(s == null ? o("status", "0", "error", "not found") : source(s, cmd == 3));
		} else if (cmd == 8 || cmd == 9) {
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			for (String h : r.p("hash").split(",")) {
				Song s = cat.songByHash(h.trim());
				if (s != null) {
					data.put(h.trim(), source(s, cmd == 8));
				}
			}
			r.json(o("status", data.isEmpty() ? "0" : "1", "data", data));
		} else {
			r.unknownCmd();
		}
	}

	void audio(Http r) throws IOException {
		Matcher m = Pattern.compile("/audio/([0-9a-fA-F]{32})\\.(mp3|m4a)").matcher(r.path);
		Song s = m.matches() ? cat.songByHash(m.group(1)) : null;
		if (s == null) {
			r.notFound();
		} else if (m.group(2).equals("m4a")) {
			r.ranged(Media.cut(Media.bytes(s.m4a), server.audioDrop), "audio/mp4");
		} else {
			r.ranged(Media.cut(Media.mp3(s.seconds), server.audioDrop), "audio/mpeg");
		}
	}

	// ---- images ----

	private static final Pattern IMAGE = Pattern.compile(".*/(img|fmimg)/(?:([a-z]+)/)?(\\d+)(-\\d+)?(?:_([^/.]*))?\\.png");

	/** /img/kind/id[-n]_size.png, /fmimg/id.png, or thumbnail.php?path=that&width&height (or &subw, both). */
	void image(Http r) throws IOException {
		boolean thumb = r.path.endsWith("thumbnail.php");
		Matcher m = IMAGE.matcher(thumb ? r.p("path") : r.path);
		String kind = !m.matches() ? null : m.group(1).equals("fmimg") ? "fm" : m.group(2);
		if (kind == null || !exists(kind, Catalogue.num(m.group(3)))) {
			r.notFound();
			return;
		}
		int w = 100;
		int h = 100;
		Matcher size = Pattern.compile("(\\d+)(?:x(\\d+))?").matcher(m.group(5) == null ? "" : m.group(5));
		if (size.matches()) {
			w = Integer.parseInt(size.group(1));
			h = size.group(2) == null ? w : Integer.parseInt(size.group(2));
		}
		if (thumb) {
			w = r.i("width", r.i("subw", w));
			h = r.i("height", r.i("subw", h));
		}
		String key = kind + "/" + m.group(3) + (m.group(4) == null ? "" : m.group(4));
		r.bytes(200, Media.png(key, w, h), "image/png");
	}

	private boolean exists(String kind, int id) {
		switch (kind) {
		case "album": return cat.albums.containsKey(id);
		case "special": return cat.specials.containsKey(id);
		case "bill": return cat.bills.containsKey(id);
		case "class": return cat.classes.containsKey(id);
		case "fm": return cat.channels.containsKey(id);
		case "singer":
		case "singerfull": return cat.singers.containsKey(id);
		case "banner": return id >= 1 && id <= cat.rows("banner").size();
		case "app": return cat.rows("app").stream().anyMatch(a -> Catalogue.num(a[1]) == id);
		case "splash": return cat.rows("splash").stream().anyMatch(s -> Catalogue.num(s[1]) == id);
		default: return false;
		}
	}

	/** cmd 104: the singer's head image address; cmd 105: full-screen images, "u1|u2" in URL-safe Base64. */
	void singerImage(Http r) throws IOException {
		Singer s = cat.singerByName(r.p("singer"));
		int cmd = r.i("cmd", 0);
		if (s == null || (cmd != 104 && cmd != 105)) {
			r.json(o("status", 0, "singer", r.p("singer"), "error", "Not found"));
		} else if (cmd == 104) {
			r.json(o("status", 1, "singer", s.name, "url", server.url(StubServer.CDN, "/img/singer/" + s.id + "_"
					+ r.i("size", 120) + ".png")));
		} else {
			String urls = server.url(StubServer.CDN, "/img/singerfull/" + s.id + "-1_800x1280.png") + "|"
					+ server.url(StubServer.CDN, "/img/singerfull/" + s.id + "-2_800x1280.png");
			r.json(o("status", 1, "singer", s.name, "urls",
					Base64.getUrlEncoder().withoutPadding().encodeToString(urls.getBytes(StandardCharsets.UTF_8))));
		}
	}

	// ---- lyrics ----

	/** Songs with lyrics, best first: same hash, then keyword ("artist-title") match, nearest length. */
	private List<Song> lyricHits(Http r) {
		String kw = Catalogue.norm(r.p("keyword"));
		long ms = r.i("timelength", -1);
		List<Song> hits = new ArrayList<Song>();
		for (Song s : cat.songs.values()) {
			boolean byId = Catalogue.num(r.p("id")) == s.id;
			boolean titled = !kw.isEmpty() && (kw.contains(Catalogue.norm(s.title)) || Catalogue.norm(s.title).contains(kw));
			if (!s.lrc.isEmpty() && (byId || s.hash.equalsIgnoreCase(r.p("hash")) || titled)) {
				hits.add(s);
			}
		}
		hits.sort((a, b) -> Long.compare(rank(a, r, ms), rank(b, r, ms)));
		return hits;
	}

	private static long rank(Song s, Http r, long ms) {
		long miss = (s.hash.equalsIgnoreCase(r.p("hash")) ? 0 : 2) + (Catalogue.matches(r.p("keyword"), s.singer.name) ? 0 : 1);
		return miss * 1000000000L + (ms < 0 ? 0 : Math.abs(s.seconds * 1000L - ms));
	}

	void lyricSearch(Http r) throws IOException {
		if (r.i("cmd", 0) != 201) {
			r.unknownCmd();
			return;
		}
		List<Song> hits = lyricHits(r);
		List<Object> data = new ArrayList<Object>();
		for (Song s : hits) {
			data.add(o("kid", String.valueOf(s.id), "uid", "0", "singer", s.singer.name, "song", s.title,
					"timelength", String.valueOf(s.seconds * 1000), "grade", String.valueOf(5 - rank(s, r, -1) / 1000000000L)));
		}
		r.json(o("status", "1", "recordcount", hits.size(), "default", hits.isEmpty() ? "" : String.valueOf(hits.get(0).id),
				"data", data));
	}

	/** The best match's lyric file: KRC text (word-timed lines), or LRC when fmt=lrc; 404 when none. */
	void lyricFile(Http r) throws IOException {
		List<Song> hits = lyricHits(r);
		if (hits.isEmpty()) {
			r.notFound();
			return;
		}
		Song s = hits.get(0);
		StringBuilder sb = new StringBuilder("[ti:" + s.title + "]\n[ar:" + s.singer.name + "]\n[offset:0]\n");
		if ("lrc".equals(r.p("fmt"))) {
			for (String line : s.lrc) {
				sb.append(line).append('\n');
			}
		} else {
			Pattern p = Pattern.compile("\\[(\\d+):(\\d+)(?:\\.(\\d+))?\\](.*)");
			for (int i = 0; i < s.lrc.size(); i++) {
				long start = lrcTime(p, s.lrc.get(i));
				long end = i + 1 < s.lrc.size() ? lrcTime(p, s.lrc.get(i + 1)) : Math.max(start + 1000, s.seconds * 1000L);
				Matcher m = p.matcher(s.lrc.get(i));
				m.matches();
				List<String> words = new ArrayList<String>();
				Matcher w = Pattern.compile("[\\u2E80-\\u9FFF\\uF900-\\uFAFF]\\s*|[^\\s\\u2E80-\\u9FFF\\uF900-\\uFAFF]+\\s*")
						.matcher(m.group(4));
				while (w.find()) {
					words.add(w.group());
				}
				sb.append('[').append(start).append(',').append(end - start).append(']');
				long step = words.isEmpty() ? 0 : (end - start) / words.size();
				for (int k = 0; k < words.size(); k++) {
					sb.append('<').append(k * step).append(',').append(step).append(",0>").append(words.get(k));
				}
				sb.append('\n');
			}
		}
		r.text(200, sb.toString(), "text/plain; charset=utf-8");
	}

	private static long lrcTime(Pattern p, String line) {
		Matcher m = p.matcher(line);
		if (!m.matches()) {
			return 0;
		}
		String frac = m.group(3) == null ? "0" : (m.group(3) + "00").substring(0, 3);
		return Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000 + Long.parseLong(frac);
	}

	// ---- sharing and web pages ----

	void shortUrl(Http r) throws IOException {
		if (r.p("hash").isEmpty()) {
			r.json(o("status", "0", "data", ""));
			return;
		}
		String code = Catalogue.md5(r.p("hash") + "|" + r.p("filename")).substring(0, 8);
		shortUrls.put(code, new String[] {r.p("filename"), r.p("hash"), r.p("timelen")});
		r.json(o("status", "1", "data", server.url(StubServer.CDN, "/s/" + code)));
	}

	void shortRedirect(Http r) throws IOException {
		String[] s = shortUrls.get(r.path.substring(3));
		if (s == null) {
			r.notFound();
		} else {
			r.redirect(server.url(StubServer.CDN, "/new/app/share.php?filename=" + enc(s[0]) + "&hash=" + enc(s[1])
					+ "&timelength=" + enc(s[2])));
		}
	}

	private static String enc(String s) {
		return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	/** Pages: share.php (one song), weibo/ (a singer's posts), market/index.php (apps), www (lists). */
	void page(Http r) throws IOException {
		List<String[]> items = new ArrayList<String[]>();
		String title;
		if (r.path.endsWith("share.php")) {
			Song s = cat.songByHash(r.p("hash"));
			title = s == null ? r.p("filename") : s.filename();
			if (s != null) {
				items.add(new String[] {server.url(StubServer.TRACKER, "/audio/" + s.hash + ".mp3"), "试听 " + s.filename()});
			}
		} else if (r.path.contains("/weibo")) {
			Singer s = cat.singerByName(r.p("singername"));
			title = r.p("singername");
			for (String[] w : cat.rows("weibo")) {
				if (s != null && Catalogue.num(w[1]) == s.id) {
					items.add(new String[] {null, w[3] + " " + w[4]});
				}
			}
		} else if (r.path.contains("/market/")) {
			title = "应用推荐";
			for (String[] a : cat.rows("app")) {
				items.add(new String[] {server.local(a[4]), a[2]});
			}
		} else if (r.path.startsWith("/news")) {
			title = "新闻";
			for (String[] b : cat.rows("banner")) {
				items.add(new String[] {null, b[2] + " " + b[3]});
			}
		} else {
			title = "音乐播放器";
			for (Group g : cat.specials.values()) {
				items.add(new String[] {null, g.name + " — " + g.description});
			}
		}
		StringBuilder sb = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
				.append(xml(title)).append("</title></head><body><h1>").append(xml(title)).append("</h1><ul>\n");
		for (String[] it : items) {
			sb.append("<li>").append(it[0] == null ? xml(it[1]) : "<a href=\"" + xml(it[0]) + "\">" + xml(it[1]) + "</a>")
					.append("</li>\n");
		}
		r.text(items.isEmpty() && !r.path.contains("/weibo") ? 404 : 200, sb.append("</ul></body></html>\n").toString(),
				"text/html; charset=utf-8");
	}
}
