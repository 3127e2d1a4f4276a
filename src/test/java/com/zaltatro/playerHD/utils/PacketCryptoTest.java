/*
 * Round-trips the packet codec and the zlib codec and checks what each refuses.
 * PacketCrypto.decrypt needs an output buffer whose length fits the packet, and it rejects bad
 * input with IllegalArgumentException; ZLibUtils does the same for streams it cannot inflate.
 */
package com.zaltatro.playerHD.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.compress.zlib.ZLibUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The byte codecs of the server traffic: the cloud packet wrapper and the zlib of the event log.
 */
@RunWith(RobolectricTestRunner.class)
public class PacketCryptoTest {

    /**
     * Only IllegalArgumentException counts as a refusal; any other exception, and the
     * AssertionError from fail, ends the test as a failure.
     */
    private static void assertRefused(byte[] packet, int outLength) {
        try {
            PacketCrypto.decrypt(packet, new byte[outLength]);
            fail("packet accepted: " + Arrays.toString(packet));
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void packetRoundTripAndCorruptedPacketsRefused() {
        // A cloud reply as the handlers read it: cmd 0x90, user id, then a UTF-16LE name.
        byte[] payload = new byte[] { (byte) 0x90, 0, 57, 48, 0, 0, 'a', 0, 'b', 0 };
        byte[] packet = PacketCrypto.encrypt(payload);
        // encrypt adds 10 bytes, so this 10-byte payload gives a 20-byte packet, and decrypt takes
        // an output buffer of packet length minus 10.
        assertEquals(payload.length + 10, packet.length);
        byte[] out = new byte[packet.length - 10];
        PacketCrypto.decrypt(packet, out);
        assertArrayEquals(payload, out);

        byte[] empty = PacketCrypto.encrypt(new byte[0]);
        // An empty payload still gives a 10-byte packet that decrypts without error.
        PacketCrypto.decrypt(empty, new byte[0]);

        byte[] flipped = packet.clone();
        // One bit flipped at index 12 must be detected.
        flipped[12] ^= 0x01;
        assertRefused(flipped, payload.length);
        byte[] badMarker = packet.clone();
        badMarker[0] = 0;
        assertRefused(badMarker, payload.length);
        // Dropping the last byte is refused even though the output length is cut to match.
        assertRefused(Arrays.copyOf(packet, packet.length - 1), payload.length - 1);
        // An output buffer one byte longer than the packet allows is refused.
        assertRefused(packet, payload.length + 1);
        // Three bytes is shorter than the 10 bytes encrypt adds.
        assertRefused(new byte[] { 0x43, 0x50, 0 }, 0);
    }

    @Test
    public void zlibRoundTripOfGbkLogAndTruncatedDataRefused() throws Exception {
        StringBuilder log = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            log.append("2|播放|").append(i).append("\r\n");
        }
        byte[] text = log.toString().getBytes("GBK");
        byte[] packed = ZLibUtils.compress(text);
        // A zlib stream: header byte 0x78, and repetitive text shrinks.
        assertEquals(0x78, packed[0] & 0xFF);
        // The 200 lines are nearly identical, so the compressed stream must be under a quarter of
        // the text length.
        assertEquals(true, packed.length < text.length / 4);
        assertArrayEquals(text, ZLibUtils.decompress(packed));
        assertArrayEquals(new byte[0], ZLibUtils.decompress(ZLibUtils.compress(new byte[0])));
        try {
            // Cutting the stream at half its length must raise IllegalArgumentException, not
            // return partial text.
            ZLibUtils.decompress(Arrays.copyOf(packed, packed.length / 2));
            fail("truncated stream accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Raw GBK text with no zlib header is refused.
            ZLibUtils.decompress(text);
            fail("plain text accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
