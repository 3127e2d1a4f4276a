/*
 * Stand-in for the app's servers (see StubServer): the cloud playlist protocol (POST of
 * application/octet-stream to cloud/list.php; the app also posts cmd 100 to the song address /i/).
 * Packets are a 10-byte header ("CP", payload length, CRC-32 of the payload, both little-endian)
 * and the payload: little-endian numbers, strings as a UTF-16LE char count and chars. Requests
 * start cmd(2) client version(2) uid(4); replies start with 0x90 (done) or 0x91 (refused).
 * Each user has a list-set version (bumped by cmd 100) and per list a version (bumped by 200/201);
 * a new account starts with its default list.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;

final class Cloud {
	static final int OK = 0x90;
	static final int REFUSED = 0x91;

	private static final class Entry {
		int fileId, duration, size, bitrate, codec;
		byte[] hash, other;
		String name;
	}

	private static final class CloudList {
		int id, version = 1, weight;
		String name;
		List<Entry> songs = new ArrayList<Entry>();
	}

	private static final class Store {
		int version = 1;
		List<CloudList> lists = new ArrayList<CloudList>();

		CloudList find(int id) {
			for (CloudList l : lists) {
				if (l.id == id) {
					return l;
				}
			}
			return null;
		}
	}

	private final Accounts accounts;
	private final Map<Integer, Store> stores = new ConcurrentHashMap<Integer, Store>();
	private final AtomicInteger nextList = new AtomicInteger(1001);
	private final AtomicInteger nextFile = new AtomicInteger(1);

	Cloud(Accounts accounts) {
		this.accounts = accounts;
	}

	void handle(Http r) throws IOException {
		byte[] payload = unwrap(r.body);
		if (payload == null || payload.length < 8) {
			r.text(400, "not a cloud packet", "text/plain");
			return;
		}
		In in = new In(payload);
		int cmd = in.u16();
		in.u16();
		int uid = in.i32();
		Out out = new Out();
		if (accounts.user(uid) == null) {
			out.u16(REFUSED);
		} else {
			Store store = stores.computeIfAbsent(uid, k -> newStore());
			synchronized (store) {
				try {
					answer(cmd, uid, in, store, out);
				} catch (IndexOutOfBoundsException e) { // a packet shorter than its counts say
					out = new Out();
					out.u16(REFUSED);
				}
			}
		}
		r.bytes(200, wrap(out.toByteArray()), "application/octet-stream");
	}

	/** Every account starts with its default cloud list, the one the app opens as 我的云端收藏. */
	private Store newStore() {
		Store s = new Store();
		CloudList l = new CloudList();
		l.id = nextList.getAndIncrement();
		l.weight = 1;
		l.name = "我的云端收藏";
		s.lists.add(l);
		return s;
	}

	private void answer(int cmd, int uid, In in, Store s, Out out) {
		switch (cmd) {
		case 5:
		case 6: // cmd 6 adds a string user id, client type and GUID digest, which change nothing here
			out.u16(OK).i32(uid).i32(s.version).i32(s.lists.size());
			for (CloudList l : s.lists) {
				out.i32(l.id).i32(l.version);
			}
			return;
		case 10: {
			in.i32();
			int start = Math.max(0, in.i32());
			List<CloudList> page = s.lists.subList(Math.min(start, s.lists.size()), s.lists.size());
			out.u16(OK).i32(uid).i32(s.version).i32(s.lists.size()).i32(start).i32(page.size());
			for (CloudList l : page) {
				out.i32(l.id).i32(l.version).i32(l.weight).i32(l.songs.size()).str(l.name);
			}
			return;
		}
		case 20: {
			in.i32();
			CloudList l = s.find(in.i32());
			int start = Math.max(0, in.i32());
			if (l == null) {
				out.u16(REFUSED);
				return;
			}
			List<Entry> page = l.songs.subList(Math.min(start, l.songs.size()), l.songs.size());
			out.u16(OK).i32(l.version).i32(l.songs.size()).i32(l.version).i32(l.version).i32(0).i32(page.size());
			for (Entry e : page) {
				entry(out, e);
			}
			return;
		}
		case 100:
			setLists(uid, in, s, out);
			return;
		case 200:
			setSongs(in, s, out);
			return;
		case 201: {
			CloudList l = s.find(in.i32());
			in.i32();
			int count = in.i32();
			Set<Integer> ids = new HashSet<Integer>();
			for (int i = 0; i < count; i++) {
				ids.add(in.i32());
			}
			if (l == null) {
				out.u16(REFUSED);
				return;
			}
			List<Integer> removed = new ArrayList<Integer>();
			for (Entry e : new ArrayList<Entry>(l.songs)) {
				if (count == -1 || ids.contains(e.fileId)) {
					l.songs.remove(e);
					removed.add(e.fileId);
				}
			}
			int base = l.version++;
			out.u16(OK).i32(uid).i32(l.id).i32(base).i32(l.version).i32(0).i32(removed.size());
			for (int id : removed) {
				out.i32(id);
			}
			return;
		}
		default:
			out.u16(REFUSED);
		}
	}

	/** cmd 100: op 1 creates, 2 deletes, 3 renames lists; all or none (an unknown list refuses). */
	private void setLists(int uid, In in, Store s, Out out) {
		in.i32();
		int total = in.i32();
		int[] ops = new int[total];
		int[] ids = new int[total];
		String[] names = new String[total];
		for (int i = 0; i < total; i++) {
			ops[i] = in.u8();
			ids[i] = in.i32();
			in.i32();
			names[i] = in.str();
			if (ops[i] < 1 || ops[i] > 3 || (ops[i] != 1 && s.find(ids[i]) == null)) {
				out.u16(REFUSED);
				return;
			}
		}
		int base = s.version++;
		List<Object[]> done = new ArrayList<Object[]>();
		for (int i = 0; i < total; i++) {
			CloudList l;
			if (ops[i] == 1) {
				l = new CloudList();
				l.id = nextList.getAndIncrement();
				l.name = names[i];
				for (CloudList o : s.lists) {
					l.weight = Math.max(l.weight, o.weight);
				}
				l.weight++;
				s.lists.add(l);
			} else {
				l = s.find(ids[i]);
				if (ops[i] == 2) {
					s.lists.remove(l);
				} else {
					l.name = names[i];
				}
			}
			done.add(new Object[] {ops[i], l});
		}
		out.u16(OK).i32(uid).i32(base).i32(s.version).i32(s.lists.size()).i32(done.size());
		for (Object[] d : done) {
			CloudList l = (CloudList) d[1];
			out.u8((Integer) d[0]).i32(l.id).i32(l.version).i32(l.weight).i32(l.songs.size()).str(l.name);
		}
	}

	/** cmd 200: header fields are the list id and the client's list version; kind 1 adds, 2 replaces by file id. */
	private void setSongs(In in, Store s, Out out) {
		CloudList l = s.find(in.i32());
		in.i32();
		int count = in.i32();
		if (l == null) {
			out.u16(REFUSED);
			return;
		}
		List<Object[]> done = new ArrayList<Object[]>();
		for (int i = 0; i < count; i++) {
			int kind = in.u8();
			Entry e = new Entry();
			e.fileId = in.i32();
			e.hash = in.bytes(16);
			e.duration = in.i32();
			e.size = in.i32();
			e.bitrate = in.i32();
			e.codec = in.u16();
			e.name = in.str();
			e.other = in.bytes(in.u16());
			int at = -1;
			for (int k = 0; kind == 2 && k < l.songs.size(); k++) {
				if (l.songs.get(k).fileId == e.fileId) {
					at = k;
				}
			}
			if (at >= 0) {
				l.songs.set(at, e);
			} else {
				e.fileId = nextFile.getAndIncrement();
				l.songs.add(e);
			}
			done.add(new Object[] {kind, e});
		}
		int base = l.version++;
		out.u16(OK).i32(l.version).i32(l.songs.size()).i32(base).i32(l.version).i32(0).i32(done.size());
		for (Object[] d : done) {
			out.u8((Integer) d[0]);
			entry(out, (Entry) d[1]);
		}
	}

	private static void entry(Out out, Entry e) {
		out.i32(e.fileId).raw(e.hash).i32(e.duration).i32(e.size).i32(e.bitrate).u16(e.codec).str(e.name)
				.u16(e.other.length).raw(e.other);
	}

	// ---- packets ----

	static byte[] wrap(byte[] payload) {
		Out out = new Out();
		out.u8('C').u8('P').i32(payload.length).i32(crc(payload, 0, payload.length)).raw(payload);
		return out.toByteArray();
	}

	/** The payload, or null when the header's marker, length or CRC does not match. */
	static byte[] unwrap(byte[] packet) {
		if (packet.length < 10 || packet[0] != 'C' || packet[1] != 'P') {
			return null;
		}
		In in = new In(packet);
		in.u16();
		int length = in.i32();
		int crc = in.i32();
		if (length != packet.length - 10 || crc != crc(packet, 10, length)) {
			return null;
		}
		return Arrays.copyOfRange(packet, 10, packet.length);
	}

	private static int crc(byte[] b, int off, int len) {
		CRC32 c = new CRC32();
		c.update(b, off, len);
		return (int) c.getValue();
	}

	private static final class In {
		private final byte[] b;
		private int pos;

		In(byte[] b) {
			this.b = b;
		}

		int u8() {
			return b[pos++] & 0xFF;
		}

		int u16() {
			return u8() | u8() << 8;
		}

		int i32() {
			return u16() | u16() << 16;
		}

		byte[] bytes(int n) {
			byte[] out = Arrays.copyOfRange(b, pos, pos + n);
			pos += n;
			return out;
		}

		String str() {
			return new String(bytes(u16() * 2), StandardCharsets.UTF_16LE);
		}
	}

	private static final class Out extends ByteArrayOutputStream {
		Out u8(int v) {
			write(v);
			return this;
		}

		Out u16(int v) {
			return u8(v).u8(v >> 8);
		}

		Out i32(int v) {
			return u16(v).u16(v >> 16);
		}

		Out raw(byte[] v) {
			write(v, 0, v.length);
			return this;
		}

		Out str(String s) {
			return u16(s.length()).raw(s.getBytes(StandardCharsets.UTF_16LE));
		}
	}
}
