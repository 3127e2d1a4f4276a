/*
 * Stand-in for the app's servers (see StubServer): the media it generates. Images are PNGs of one
 * colour taken from the image's name, in the size asked for; songs are silent but valid audio of
 * the catalogue length: MP3 (MPEG-1 Layer III, 128 kbit/s, 44.1 kHz mono) and M4A (AAC-LC in MP4).
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

final class Media {
	private Media() {
	}

	// ---- images ----

	/** A PNG of w x h (each clamped to 1..1024) filled with a colour picked from key. */
	static byte[] png(String key, int w, int h) throws IOException {
		w = Math.max(1, Math.min(1024, w));
		h = Math.max(1, Math.min(1024, h));
		int rgb = colour(((key.hashCode() * 0x9E3779B9) >>> 16) / 65536f);
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(9))) {
			byte[] row = new byte[1 + w * 3];
			for (int x = 0; x < w; x++) {
				row[1 + x * 3] = (byte) (rgb >> 16);
				row[2 + x * 3] = (byte) (rgb >> 8);
				row[3 + x * 3] = (byte) rgb;
			}
			for (int y = 0; y < h; y++) {
				z.write(row);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(ihdr);
		d.writeInt(w);
		d.writeInt(h);
		d.write(new byte[] {8, 2, 0, 0, 0});
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	/** The colour of hue h (0..1) at saturation 0.55 and value 0.8, as 0xRRGGBB. */
	private static int colour(float h) {
		float v = 0.8f;
		float p = v * 0.45f;
		float f = h * 6 - (int) (h * 6);
		float q = v * (1 - 0.55f * f);
		float t = v * (1 - 0.55f * (1 - f));
		float[][] rgb = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
		float[] c = rgb[(int) (h * 6) % 6];
		return (int) (c[0] * 255) << 16 | (int) (c[1] * 255) << 8 | (int) (c[2] * 255);
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] t = type.getBytes("US-ASCII");
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	// ---- audio ----

	private static final int MP3_FRAME = 417;

	/** Silent MP3 of the given length: repeated 417-byte frames, made as they are read. */
	static Http.Source mp3(int seconds) {
		final long frames = Math.max(1, Math.round(seconds * 44100.0 / 1152));
		final byte[] frame = new byte[MP3_FRAME];
		frame[0] = (byte) 0xFF;
		frame[1] = (byte) 0xFB; // MPEG-1, Layer III, no CRC
		frame[2] = (byte) 0x90; // 128 kbit/s, 44100 Hz, no padding
		frame[3] = (byte) 0xC4; // mono, original; zero side info and main data: silence
		return new Http.Source() {
			public long length() {
				return frames * MP3_FRAME;
			}

			public void write(OutputStream out, long from, long to) throws IOException {
				byte[] block = new byte[MP3_FRAME * 32];
				for (int i = 0; i < 32; i++) {
					System.arraycopy(frame, 0, block, i * MP3_FRAME, MP3_FRAME);
				}
				for (long pos = from; pos < to; ) {
					int off = (int) (pos % MP3_FRAME);
					int n = (int) Math.min(block.length - off, to - pos);
					out.write(block, off, n);
					pos += n;
				}
			}
		};
	}

	static Http.Source bytes(final byte[] data) {
		return new Http.Source() {
			public long length() {
				return data.length;
			}

			public void write(OutputStream out, long from, long to) throws IOException {
				out.write(data, (int) from, (int) (to - from));
			}
		};
	}

	/** The source, but a write breaks off after drop bytes (none when drop is -1), as a dropped connection does. */
	static Http.Source cut(final Http.Source src, final long drop) {
		return drop < 0 ? src : new Http.Source() {
			public long length() {
				return src.length();
			}

			public void write(OutputStream out, long from, long to) throws IOException {
				src.write(out, from, Math.min(to, from + drop));
				throw new IOException("connection dropped");
			}
		};
	}

	/** A silent M4A: AAC-LC 44.1 kHz mono, one 4-byte frame per 1024 samples, moov before mdat. */
	static byte[] m4a(int seconds) throws IOException {
		int n = Math.max(1, (int) Math.round(seconds * 44100.0 / 1024));
		byte[] ftyp = box("ftyp", "M4A ".getBytes("US-ASCII"), ints(0), "M4A mp42isom".getBytes("US-ASCII"));
		byte[] moov = moov(n, 0);
		moov = moov(n, ftyp.length + moov.length + 8);
		ByteArrayOutputStream frames = new ByteArrayOutputStream();
		for (int i = 0; i < n; i++) {
			frames.write(new byte[] {0x01, 0x40, 0x20, 0x07}); // silent single channel element + END
		}
		return cat(ftyp, moov, box("mdat", frames.toByteArray()));
	}

	private static byte[] moov(int n, int dataOffset) throws IOException {
		int ms = (int) (n * 1024L * 1000 / 44100);
		byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
		byte[] mvhd = full("mvhd", 0, ints(0, 0, 1000, ms, 0x10000), shorts(0x100, 0), new byte[8], matrix,
				new byte[24], ints(2));
		byte[] tkhd = full("tkhd", 7, ints(0, 0, 1, 0, ms), new byte[8], shorts(0, 0, 0x100, 0), matrix, ints(0, 0));
		byte[] mdhd = full("mdhd", 0, ints(0, 0, 44100, n * 1024), shorts(0x55C4, 0));
		byte[] hdlr = full("hdlr", 0, ints(0), "soun".getBytes("US-ASCII"), ints(0, 0, 0), "Sound\0".getBytes("US-ASCII"));
		byte[] esds = full("esds", 0, new byte[] {3, 25, 0, 1, 0, 4, 17, 0x40, 0x15, 0, 1, 0}, ints(64000, 1400),
				new byte[] {5, 2, 0x12, 0x08, 6, 1, 2});
		byte[] mp4a = box("mp4a", new byte[6], shorts(1), new byte[8], shorts(1, 16, 0, 0), ints(44100 << 16), esds);
		byte[] stbl = box("stbl", full("stsd", 0, ints(1), mp4a), full("stts", 0, ints(1, n, 1024)),
				full("stsc", 0, ints(1, 1, n, 1)), full("stsz", 0, ints(4, n)), full("stco", 0, ints(1, dataOffset)));
		byte[] dinf = box("dinf", full("dref", 0, ints(1), full("url ", 1)));
		byte[] minf = box("minf", full("smhd", 0, ints(0)), dinf, stbl);
		return box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)));
	}

	private static byte[] box(String type, byte[]... parts) throws IOException {
		byte[] body = cat(parts);
		return cat(ints(body.length + 8), type.getBytes("US-ASCII"), body);
	}

	private static byte[] full(String type, int flags, byte[]... parts) throws IOException {
		return box(type, ints(flags), cat(parts));
	}

	private static byte[] ints(int... v) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		for (int x : v) {
			d.writeInt(x);
		}
		return out.toByteArray();
	}

	private static byte[] shorts(int... v) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		for (int x : v) {
			d.writeShort(x);
		}
		return out.toByteArray();
	}

	private static byte[] cat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			out.write(p, 0, p.length);
		}
		return out.toByteArray();
	}
}
