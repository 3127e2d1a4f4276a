/*
 * Stand-in for the app's servers (see StubServer): the browsing endpoints, answered from the
 * catalogue in the JSON the app's parsers read. Music library (musiclib.php cmd 100-107), bills
 * (bill.php 100, billsong.php 101), singers (singer.php 100-107), search (search.php 300-304),
 * radio (fm/index.php 5 and 1), third-party apps (applist.php 102) and banners (tool.php 512).
 */
package server;

import static server.Json.o;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.Catalogue.Album;
import server.Catalogue.Group;
import server.Catalogue.Singer;
import server.Catalogue.Song;

final class Library {
	private final StubServer server;
	private final Catalogue cat;

	Library(StubServer server) {
		this.server = server;
		this.cat = server.catalogue;
	}

	// ---- JSON shapes ----

	static Map<String, Object> song(Song s) {
		return o("filename", s.filename(), "hash", s.hash, "size", s.mp3Size, "bitrate", 128, "extname", "mp3",
				"timelength", s.seconds, "m4asize", s.m4a.length, "owner", 0, "isnew", s.isNew ? 1 : 0);
	}

	/** {status, recordcount, data} for one page of songs; status 0 when the list is unknown. */
	private void songs(Http r, List<Song> all) throws IOException {
		if (all == null) {
			r.json(o("status", "0", "recordcount", 0, "data", new ArrayList<Object>()));
			return;
		}
		List<Object> data = new ArrayList<Object>();
		for (Song s : Http.slice(all, r.page(), r.pageSize(20))) {
			data.add(song(s));
		}
		r.json(o("status", "1", "recordcount", all.size(), "data", data));
	}

	private Map<String, Object> album(Album a) {
		return o("albumid", a.id, "albumname", a.name, "singer", a.singer.name, "publishtime", a.date,
				"imgurl", server.img("album", a.id), "description", a.description);
	}

	private Map<String, Object> singer(Singer s) {
		return o("singerid", s.id, "singer", s.name, "songcount", s.songs.size());
	}

	private Map<String, Object> special(Group g, String dateKey) {
		return o("cid", g.id, "ctype", 1, "cname", g.name, "singer", g.creator, dateKey, g.date,
				"imgurl", server.img("special", g.id), "description", g.description);
	}

	private static <T> List<T> list(Iterable<T> items, java.util.function.Predicate<T> keep) {
		List<T> out = new ArrayList<T>();
		for (T t : items) {
			if (keep.test(t)) {
				out.add(t);
			}
		}
		return out;
	}

	private <T> void page(Http r, List<T> all, int defSize, java.util.function.Function<T, Object> shape)
			throws IOException {
		List<Object> data = new ArrayList<Object>();
		for (T t : Http.slice(all, r.page(), r.pageSize(defSize))) {
			data.add(shape.apply(t));
		}
		r.json(o("status", "1", "recordcount", all.size(), "data", data));
	}

	// ---- musiclib.php ----

	void musiclib(Http r) throws IOException {
		Set<Integer> tags = cat.tagTree(r.i("tagid", 0));
		switch (r.i("cmd", 0)) {
		case 100: {
			List<Object> data = new ArrayList<Object>();
			for (Group t : cat.tags.values()) {
				if (t.parent == 0) {
					List<Object> sub = new ArrayList<Object>();
					for (Group s : cat.tags.values()) {
						if (s.parent == t.id) {
							sub.add(o("tagid", s.id, "tagname", s.name));
						}
					}
					data.add(o("tagid", t.id, "tagname", t.name, "subtag", sub));
				}
			}
			r.json(o("status", "1", "data", data));
			return;
		}
		case 101:
			songs(r, cat.tags.containsKey(r.i("tagid", 0))
					? list(cat.songs.values(), s -> Catalogue.tagged(s.tags, tags)) : null);
			return;
		case 102:
			page(r, list(cat.albums.values(), a -> Catalogue.tagged(a.tags, tags)), 20, this::album);
			return;
		case 103:
			page(r, list(cat.specials.values(), g -> Catalogue.tagged(g.tags, tags)), 20,
					g -> special(g, "pubilshtime"));
			return;
		case 104: {
			Album a = cat.albums.get(r.i("albumid", 0));
			songs(r, a == null ? null : a.songs);
			return;
		}
		case 105:
		case 107: {
			int cid = r.i("cid", 0);
			if (r.i("ctype", 1) == 2) {
				Album a = cat.albums.get(cid);
				songs(r, a == null ? null : a.songs);
			} else {
				Group g = cat.specials.get(cid);
				songs(r, g == null ? null : g.songs);
			}
			return;
		}
		case 106:
			page(r, new ArrayList<Group>(cat.specials.values()), 8, g -> special(g, "publishtime"));
			return;
		default:
			r.unknownCmd();
		}
	}

	// ---- bill.php and billsong.php ----

	/** cid -1: the categories; else the bill's children (mix=1: every song list below it). */
	void bill(Http r) throws IOException {
		int cid = r.i("cid", 0);
		if (cid == -1) {
			List<Object> data = new ArrayList<Object>();
			for (Group g : cat.bills.values()) {
				if (g.parent == -1) {
					data.add(o("cid", g.id, "cname", g.name, "imgurl", server.img("bill", g.id), "typeid", g.type));
				}
			}
			r.json(o("status", "1", "data", data));
			return;
		}
		if (!cat.bills.containsKey(cid)) {
			r.json(o("status", "0", "showtype", 1, "data", new ArrayList<Object>()));
			return;
		}
		List<Group> items = new ArrayList<Group>();
		collect(cid, r.i("mix", 0) == 1, items);
		boolean allLists = true;
		List<Object> data = new ArrayList<Object>();
		for (Group g : Http.slice(items, r.page(), r.pageSize(20))) {
			List<Group> children = list(cat.bills.values(), c -> c.parent == g.id);
			boolean sign = !g.songs.isEmpty();
			allLists &= sign;
			Set<String> names = new LinkedHashSet<String>();
			if (sign) {
				for (Song s : g.songs) {
					names.add(s.singer.name);
				}
			} else {
				for (Group c : children) {
					names.add(c.name);
				}
			}
			data.add(o("cid", g.id, "sign", sign ? 1 : 0, "cnum", sign ? g.songs.size() : children.size(),
					"singer", String.join("、", new ArrayList<String>(names).subList(0, Math.min(3, names.size()))),
					"cname", g.name, "mtime", g.date, "imgurl", server.img("bill", g.id), "description", g.description));
		}
		r.json(o("status", "1", "showtype", allLists ? 2 : 1, "recordcount", items.size(), "data", data));
	}

	private void collect(int cid, boolean flatten, List<Group> into) {
		for (Group g : cat.bills.values()) {
			if (g.parent == cid) {
				if (flatten && g.songs.isEmpty()) {
					collect(g.id, true, into);
				} else {
					into.add(g);
				}
			}
		}
	}

	void billsong(Http r) throws IOException {
		Group g = cat.bills.get(r.i("cid", 0));
		songs(r, g == null || g.songs.isEmpty() ? null : g.songs);
	}

	// ---- singer.php ----

	void singer(Http r) throws IOException {
		Singer one = r.params.containsKey("singerid") ? cat.singers.get(r.i("singerid", 0))
				: cat.singerByName(r.p("singer"));
		switch (r.i("cmd", 0)) {
		case 100: {
			List<Object> data = new ArrayList<Object>();
			for (Map.Entry<Integer, String> c : cat.classes.entrySet()) {
				data.add(o("classid", c.getKey(), "classname", c.getValue(), "imgurl",
						server.url(StubServer.CDN, "/img/class/" + c.getKey() + "_150x150.png")));
			}
			r.json(o("status", "1", "data", data));
			return;
		}
		case 101: {
			int classId = r.i("classid", 0);
			page(r, list(cat.singers.values(), s -> classId <= 0 || s.classId == classId), 50, this::singer);
			return;
		}
		case 102:
			r.json(one == null ? o("status", "0", "error", "Not found")
					: o("status", "1", "singer", one.name, "singerid", one.id, "description", one.description));
			return;
		case 103:
			songs(r, one == null ? null : one.songs);
			return;
		case 104:
			page(r, one == null ? new ArrayList<Album>() : one.albums, 20, this::album);
			return;
		case 105: {
			List<Object> data = new ArrayList<Object>();
			int from = 1;
			for (String[] w : cat.rows("weibo")) {
				if (one != null && Catalogue.num(w[1]) == one.id && data.size() < r.i("count", 20)) {
					from = Catalogue.num(w[2]);
					data.add(o("publishtime", w[3], "content", w[4]));
				}
			}
			r.json(data.isEmpty() ? o("status", "0", "error", "Not found") : o("status", "1", "from", from, "data", data));
			return;
		}
		case 106:
			page(r, list(cat.singers.values(), s -> Catalogue.matches(s.name, r.p("keyword"))), 20, this::singer);
			return;
		case 107: {
			StringBuilder sb = new StringBuilder().append(cat.singers.size()).append('\n');
			for (Singer s : cat.singers.values()) {
				sb.append(s.name).append('\n');
			}
			r.text(200, sb.toString(), "text/plain; charset=utf-8");
			return;
		}
		default:
			r.unknownCmd();
		}
	}

	// ---- search.php ----

	void search(Http r) throws IOException {
		String kw = r.p("keyword");
		int cmd = r.i("cmd", 0);
		if (cmd == 301) {
			List<Object> data = new ArrayList<Object>();
			for (String[] h : cat.rows("hot")) {
				data.add(o("keyword", h[1]));
			}
			r.json(o("status", "1", "data", data));
		} else if (cmd == 302) {
			Set<String> words = new LinkedHashSet<String>();
			for (String[] h : cat.rows("hot")) {
				words.add(h[1]);
			}
			for (Singer s : cat.singers.values()) {
				words.add(s.name);
			}
			for (Song s : cat.songs.values()) {
				words.add(s.title);
				words.add(s.filename());
			}
			List<Object> data = new ArrayList<Object>();
			for (String w : words) {
				if (Catalogue.matches(w, kw) && data.size() < 10) {
					data.add(o("keyword", w));
				}
			}
			r.json(o("status", data.isEmpty() ? "0" : "1", "data", data));
		} else if (cmd == 300 || cmd == 304) {
			List<Song> hits = list(cat.songs.values(), s -> Catalogue.matches(s.filename(), kw)
					|| (s.album != null && Catalogue.matches(s.album.name, kw)));
			List<Object> singers = new ArrayList<Object>();
			if (r.page() == 1) {
				for (Singer s : cat.singers.values()) {
					if (Catalogue.matches(s.name, kw) || Catalogue.matches(kw, s.name)) {
						singers.add(o("singer", s.name, "singerid", s.id));
					}
				}
			}
			List<Object> data = new ArrayList<Object>();
			for (Song s : Http.slice(hits, r.page(), r.pageSize(20))) {
				data.add(song(s));
			}
			r.json(o("status", "1", "songcount", hits.size(), "singerdata", singers, "songdata", data));
		} else {
			r.unknownCmd();
		}
	}

	// ---- fm/index.php ----

	void radio(Http r) throws IOException {
		if (r.i("cmd", 0) == 5) {
			int classId = r.i("classid", 0);
			List<Group> all = list(cat.channels.values(), c -> classId <= 0 || c.classId == classId);
			List<Object> data = new ArrayList<Object>();
			for (Group c : all) {
				data.add(o("fmid", c.id, "fmname", c.name, "fmtype", c.type, "classid", c.classId, "classname",
						c.className, "imgurl", c.id + ".png", "heat", c.heat, "isnew", c.isNew, "addtime", c.date,
						"description", Catalogue.num(c.description)));
			}
			r.json(o("status", all.isEmpty() ? "0" : "1", "recordcount", all.size(), "data", data));
		} else if (r.i("cmd", 0) == 1) {
			int size = Math.max(1, r.i("size", 10));
			List<Object> data = new ArrayList<Object>();
			for (int i = 0; i < r.i("fmcount", 0); i++) {
				Group c = cat.channels.get(r.i("fmid" + i, 0));
				if (c == null || c.songs.isEmpty()) {
					continue;
				}
				int n = c.songs.size();
				int start = Math.floorMod(r.i("offset" + i, 0), n);
				List<Object> list = new ArrayList<Object>();
				for (int k = 0; k < Math.min(size, n); k++) {
					int at = (start + k) % n;
					Song s = c.songs.get(at);
					list.add(o("name", s.filename(), "hash", s.hash, "size", s.mp3Size, "ext", "mp3", "time",
							s.seconds * 1000, "bitrate", 128, "trac", at + 1, "m4asize", s.m4a.length));
				}
				data.add(o("fmid", c.id, "offset", String.valueOf((start + list.size()) % n), "songs", list));
			}
			r.json(o("status", data.isEmpty() ? "0" : "1", "data", data));
		} else {
			r.unknownCmd();
		}
	}

	// ---- applist.php and tool.php ----

	void applist(Http r) throws IOException {
		page(r, cat.rows("app"), 20, a -> o("id", a[1], "name", a[2], "channel", a[3],
				"imgurl", server.url(StubServer.CDN, "/new/app/i/thumbnail.php?path=/img/app/" + Catalogue.num(a[1]) + ".png"), "url", server.local(a[4])));
	}

	void banners(Http r) throws IOException {
		if (r.i("cmd", 0) != 512) {
			r.unknownCmd();
			return;
		}
		List<Object> data = new ArrayList<Object>();
		int n = 0;
		for (String[] b : cat.rows("banner")) {
			n++;
			int action = Catalogue.num(b[1]);
			Object extra;
			if (action == 1) {
				Group g = cat.specials.get(Catalogue.num(b[4]));
				if (g == null) {
					continue;
				}
				extra = special(g, "publishtime");
			} else {
				extra = o("href", server.local(b[4]));
			}
			if (data.size() < r.i("num", 8)) {
				data.add(o("action", action, "bannerurl", server.url(StubServer.CDN, "/img/banner/" + n + "_640x240.png"),
						"publishtime", b[2], "description", b[3], "extra", Json.write(extra)));
			}
		}
		r.json(o("status", "1", "recordcount", data.size(), "data", data));
	}
}
