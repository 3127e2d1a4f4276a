/*
 * Stand-in for the app's servers (see StubServer): the catalogue it serves, read from the plain
 * text file catalogue.txt ("kind | field | field ...", one record a line; the file's head
 * describes each kind). Songs get their hash (MD5 of "singer - title") and their file sizes from
 * the audio that Media makes for their length.
 */
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the whole catalogue in maps keyed by id; load parses and orders the records, add turns
 * each one into objects linked to those already loaded, and the lookups below read the maps
 * afterwards.
 */
final class Catalogue {
	static final class Singer {
		int id, classId;
		String name, description;
		List<Song> songs = new ArrayList<Song>();
		List<Album> albums = new ArrayList<Album>();
	}

	/**
	 * One track; hash and both audio sizes are derived when its record is added, not read from the
	 * file.
	 */
	static final class Song {
		int id, seconds;
		boolean isNew;
		Singer singer;
		String title, hash;
		Album album;
		Set<Integer> tags;
		long mp3Size;
		byte[] m4a;
		List<String> lrc = new ArrayList<String>();

		String filename() {
			return singer.name + " - " + title;
		}
	}

	static final class Album {
		int id;
		String name, date, description;
		Singer singer;
		Set<Integer> tags;
		List<Song> songs = new ArrayList<Song>();
	}

	/** A tag, a recommended playlist ("special", ctype 1), a bill or a radio channel: named lists. */
	static final class Group {
		/**
		 * Which fields are used depends on the kind: tags use parent, bills use parent and type,
		 * and radio channels use type, classId, className, heat and isNew.
		 */
		int id, parent, type, classId, heat, isNew;
		String name, creator, date, description, className;
		Set<Integer> tags = new HashSet<Integer>();
		List<Song> songs = new ArrayList<Song>();
	}

	final Map<String, String> config = new LinkedHashMap<String, String>();
	final Map<Integer, String> classes = new LinkedHashMap<Integer, String>();
	final Map<Integer, Singer> singers = new LinkedHashMap<Integer, Singer>();
	final Map<Integer, Album> albums = new LinkedHashMap<Integer, Album>();
	final Map<Integer, Song> songs = new LinkedHashMap<Integer, Song>();
	final Map<Integer, Group> tags = new LinkedHashMap<Integer, Group>();
	final Map<Integer, Group> specials = new LinkedHashMap<Integer, Group>();
	final Map<Integer, Group> bills = new LinkedHashMap<Integer, Group>();
	final Map<Integer, Group> channels = new LinkedHashMap<Integer, Group>();
	/** Lines of the simple kinds (hot, banner, splash, update, app, weibo, user), fields split. */
	final Map<String, List<String[]>> rows = new LinkedHashMap<String, List<String[]>>();

	/**
	 * The order of the kinds that others refer to; special, bill and fm are not listed, so they
	 * rank last and find every song already loaded.
	 */
	private static final List<String> ORDER = Arrays.asList("class", "singer", "tag", "album", "song", "lrc");

	static Catalogue load(InputStream in) throws IOException {
		List<String[]> records = new ArrayList<String[]>();
		BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		// Blank lines and lines whose trimmed text starts with # are skipped; the limit of -1
		// keeps trailing empty fields, so an empty last field still has an index.
		for (String line; (line = r.readLine()) != null; ) {
			if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
				String[] f = line.split("\\|", -1);
				for (int i = 0; i < f.length; i++) {
					f[i] = f[i].trim();
				}
				records.add(f);
			}
		}
		// references point backwards in this order, whatever the order of the file
		records.sort((a, b) -> rank(a[0]) - rank(b[0]));
		Catalogue c = new Catalogue();
		for (String[] f : records) {
			c.add(f);
		}
		return c;
	}

	/**
	 * For example, "song" ranks 4, while "fm" is not found and ranks 6, after "lrc" at 5.
	 */
	private static int rank(String kind) {
		int i = ORDER.indexOf(kind);
		return i < 0 ? ORDER.size() : i;
	}

	private void add(String[] f) throws IOException {
		switch (f[0]) {
		case "config":
			config.put(f[1], f[2]);
			break;
		case "class":
			classes.put(num(f[1]), f[2]);
			break;
		case "singer": {
			Singer s = new Singer();
			s.id = num(f[1]);
			s.name = f[2];
			s.classId = num(f[3]);
			s.description = f[4];
			singers.put(s.id, s);
			break;
		}
		case "tag": {
			Group t = new Group();
			t.id = num(f[1]);
			t.parent = num(f[2]);
			t.name = f[3];
			tags.put(t.id, t);
			break;
		}
		case "album": {
			Album a = new Album();
			a.id = num(f[1]);
			a.name = f[2];
			// The singer id must name a loaded singer; otherwise a.singer is null and adding the
			// album to its list throws NullPointerException.
			a.singer = singers.get(num(f[3]));
			a.date = f[4];
			a.tags = ids(f[5]);
			a.description = f[6];
			albums.put(a.id, a);
			a.singer.albums.add(a);
			break;
		}
		case "song": {
			Song s = new Song();
			s.id = num(f[1]);
			s.singer = singers.get(num(f[2]));
			s.title = f[3];
			s.seconds = num(f[4]);
			s.album = albums.get(num(f[5]));
			s.tags = ids(f[6]);
			s.isNew = "1".equals(f[7]);
			// Two songs with the same singer and title share a hash, and songByHash then returns
			// the first one loaded.
			s.hash = md5(s.filename());
			s.mp3Size = Media.mp3(s.seconds).length();
			s.m4a = Media.m4a(s.seconds);
			songs.put(s.id, s);
			s.singer.songs.add(s);
			if (s.album != null) {
				s.album.songs.add(s);
			}
			break;
		}
		case "lrc":
			// Each lrc record appends one lyric line, so a song's lyrics are in file order; the
			// song id must already be loaded.
			songs.get(num(f[1])).lrc.add(f[2]);
			break;
		case "special": {
			// The special fields are id, name, creator, date, tag ids, song ids and description;
			// bill and fm pass other field positions for name and song ids.
			Group g = group(f[1], f[2], f[6]);
			g.creator = f[3];
			g.date = f[4];
			g.tags = ids(f[5]);
			g.description = f[7];
			specials.put(g.id, g);
			break;
		}
		case "bill": {
			Group g = group(f[1], f[4], f[6]);
			g.parent = num(f[2]);
			g.type = num(f[3]);
			g.date = f[5];
			g.description = f[7];
			bills.put(g.id, g);
			break;
		}
		case "fm": {
			Group g = group(f[1], f[2], f[10]);
			g.type = num(f[3]);
			g.classId = num(f[4]);
			g.className = f[5];
			g.heat = num(f[6]);
			g.isNew = num(f[7]);
			g.date = f[8];
			g.description = f[9];
			channels.put(g.id, g);
			break;
		}
		default:
			rows.computeIfAbsent(f[0], k -> new ArrayList<String[]>()).add(f);
		}
	}

	/**
	 * Song ids are looked up in file order, and an id with no loaded song adds null to the list.
	 */
	private Group group(String id, String name, String songIds) {
		Group g = new Group();
		g.id = num(id);
		g.name = name;
		for (int sid : ids(songIds)) {
			g.songs.add(songs.get(sid));
		}
		return g;
	}

	/**
	 * An unknown kind gives a fresh empty list that is not stored.
	 */
	List<String[]> rows(String kind) {
		List<String[]> r = rows.get(kind);
		return r == null ? new ArrayList<String[]>() : r;
	}

	/** The tag and all the tags under it. */
	Set<Integer> tagTree(int id) {
		// Passes repeat until one adds nothing, so any depth and any file order work. With tags 1,
		// 5 (parent 1) and 9 (parent 5), tagTree(1) gives {1, 5, 9}.
		Set<Integer> out = new HashSet<Integer>();
		out.add(id);
		for (boolean grew = true; grew; ) {
			grew = false;
			for (Group t : tags.values()) {
				if (out.contains(t.parent) && out.add(t.id)) {
					grew = true;
				}
			}
		}
		return out;
	}

	/**
	 * True when the two sets share at least one id; an empty tags set gives false.
	 */
	static boolean tagged(Set<Integer> tags, Set<Integer> wanted) {
		for (int t : tags) {
			if (wanted.contains(t)) {
				return true;
			}
		}
		return false;
	}

	/** Case- and space-insensitive "contains". */
	static boolean matches(String text, String keyword) {
		String k = norm(keyword);
		return !k.isEmpty() && norm(text).contains(k);
	}

	/**
	 * Lowercases and drops whitespace, hyphens, underscores and middle dots, so "Jay - Chou"
	 * becomes "jaychou"; null becomes "".
	 */
	static String norm(String s) {
		return s == null ? "" : s.toLowerCase().replaceAll("[\\s\\-_·]+", "");
	}

	Song songByHash(String hash) {
		// This is a linear scan; the comparison ignores case because md5 writes lowercase hex.
		for (Song s : songs.values()) {
			if (s.hash.equalsIgnoreCase(hash)) {
				return s;
			}
		}
		return null;
	}

	Singer singerByName(String name) {
		for (Singer s : singers.values()) {
			if (norm(s.name).equals(norm(name))) {
				return s;
			}
		}
		return null;
	}

	/**
	 * Text that does not parse, including an empty field, reads as 0.
	 */
	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Empty parts are skipped and duplicates kept once in first-seen order, so "3, 7,,3" gives {3,
	 * 7}.
	 */
	static Set<Integer> ids(String s) {
		Set<Integer> out = new java.util.LinkedHashSet<Integer>();
		for (String p : s.split(",")) {
			if (!p.trim().isEmpty()) {
				out.add(num(p));
			}
		}
		return out;
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				// Masking with 0xFF keeps a negative byte positive, so each byte is two lowercase
				// hex digits, e.g. 0x0A gives "0a".
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
