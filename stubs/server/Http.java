/*
 * Stand-in for the app's servers (see StubServer): one request and its reply. Parses the query, a
 * url-encoded or multipart form body, writes JSON, gzips text when the client accepts it, and
 * serves byte ranges.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

final class Http {
	/** Bytes served by range: the length and a writer of [from, to). */
	interface Source {
		long length();

		void write(OutputStream out, long from, long to) throws IOException;
	}

	final HttpExchange ex;
	final String method;
	final String path;
	final String host;
	/** Query and url-encoded form values, form values last (they win). */
	final Map<String, String> params = new LinkedHashMap<String, String>();
	/** Multipart file parts by field name. */
	final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	final byte[] body;

	Http(HttpExchange ex) throws IOException {
		this.ex = ex;
		this.method = ex.getRequestMethod().toUpperCase();
		this.path = ex.getRequestURI().getRawPath();
		String h = ex.getRequestHeaders().getFirst("Host");
		this.host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
		parseQuery(ex.getRequestURI().getRawQuery(), params);
		this.body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		type = type == null ? "" : type;
		if (type.startsWith("application/x-www-form-urlencoded")) {
			parseQuery(new String(body, StandardCharsets.ISO_8859_1), params);
		} else if (type.startsWith("multipart/form-data")) {
			parseMultipart(type, body);
		}
	}

	String p(String key) {
		String v = params.get(key);
		return v == null ? "" : v;
	}

	int i(String key, int def) {
		try {
			return Integer.parseInt(p(key).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Page numbers are 1-based; a missing or bad size gives def. */
	int page() {
		return Math.max(1, i("page", 1));
	}

	int pageSize(int def) {
		int n = i("pagesize", def);
		return n <= 0 ? def : n;
	}

	static <T> List<T> slice(List<T> all, int page, int size) {
		int from = Math.min(all.size(), (page - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	/**
	 * Decodes "k=v&k=v". Raw bytes arrive as ISO-8859-1 chars; %XX and '+' are undone and the bytes
	 * read as UTF-8, so both encoded and unencoded UTF-8 values come out right.
	 */
	static void parseQuery(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq));
			into.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	static String decode(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length()
					&& Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else if (c == '+') {
				out.write(' ');
			} else if (c < 256) {
				out.write(c);
			} else {
				byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
				out.write(b, 0, b.length);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private void parseMultipart(String type, byte[] data) {
		int b = type.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		byte[] sep = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim())
				.getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(data, sep, 0);
		while (pos >= 0) {
			int start = pos + sep.length + 2;
			int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(data, sep, start);
			if (headEnd < 0 || next < 0) {
				return;
			}
			String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] value = java.util.Arrays.copyOfRange(data, headEnd + 4, Math.max(headEnd + 4, next - 2));
			String name = attr(head, "name");
			if (name != null) {
				if (attr(head, "filename") != null) {
					files.put(name, value);
				} else {
					params.put(name, new String(value, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (data[i + j] != pat[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	// ---- replies ----

	void json(Object value) throws IOException {
		text(200, Json.write(value), "application/json; charset=utf-8");
	}

	/** Text replies are gzipped when the client sends Accept-Encoding: gzip. */
	void text(int code, String text, String type) throws IOException {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
		if (accept != null && accept.toLowerCase().contains("gzip")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
				gz.write(data);
			}
			data = out.toByteArray();
			ex.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		bytes(code, data, type);
	}

	void bytes(int code, byte[] data, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(method);
		ex.sendResponseHeaders(code, head ? -1 : (data.length == 0 ? -1 : data.length));
		if (!head) {
			ex.getResponseBody().write(data);
		}
		ex.close();
	}

	/** The answer to a cmd this path does not serve. */
	void unknownCmd() throws IOException {
		json(Json.o("status", "0", "error", "unknown cmd " + p("cmd")));
	}

	void notFound() throws IOException {
		text(404, "not found", "text/plain; charset=utf-8");
	}

	void redirect(String url) throws IOException {
		ex.getResponseHeaders().set("Location", url);
		bytes(302, new byte[0], "text/plain");
	}

	/**
	 * Answers 200 with the whole source, or 206 for "bytes=a-b", "bytes=a-" and "bytes=-n"; 416 for
	 * a range past the end.
	 */
	void ranged(Source src, String type) throws IOException {
		long len = src.length();
		long from = 0;
		long to = len;
		int code = 200;
		String range = ex.getRequestHeaders().getFirst("Range");
		java.util.regex.Matcher m = range == null ? null
				: java.util.regex.Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
		if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
			if (m.group(1).isEmpty()) {
				from = Math.max(0, len - Long.parseLong(m.group(2)));
			} else {
				from = Long.parseLong(m.group(1));
				if (!m.group(2).isEmpty()) {
					to = Math.min(len, Long.parseLong(m.group(2)) + 1);
				}
			}
			if (from >= len || from >= to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
				bytes(416, new byte[0], type);
				return;
			}
			code = 206;
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (to - 1) + "/" + len);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		boolean head = "HEAD".equals(method);
		ex.sendResponseHeaders(code, head ? -1 : to - from);
		if (!head) {
			try (OutputStream out = ex.getResponseBody()) {
				src.write(out, from, to);
			} catch (IOException e) {
				// the client stopped reading; nothing to do
			}
		}
		ex.close();
	}
}
