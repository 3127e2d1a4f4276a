package com.zaltatro.playerHD.utils;

import java.util.zip.CRC32;

/**
 * Wraps and unwraps the cloud protocol packets. A packet is a 10-byte header followed by the
 * payload, so the unwrapped payload is always 10 bytes shorter than the packet:
 * <pre>
 * offset 0  2 bytes  marker 0x43 0x50
 * offset 2  4 bytes  payload length, low byte first
 * offset 6  4 bytes  CRC-32 of the payload, low byte first
 * offset 10          payload
 * </pre>
 * Both sides of the protocol use this layout.
 */
public final class PacketCrypto {
    private static final int HEADER_LENGTH = 10;
    private static final byte MARKER_0 = 0x43;
    private static final byte MARKER_1 = 0x50;

    /**
     * Returns the packet for the payload: the header, then the payload bytes.
     */
    public static byte[] encrypt(byte[] data) {
        byte[] packet = new byte[data.length + HEADER_LENGTH];
        packet[0] = MARKER_0;
        packet[1] = MARKER_1;
        putInt(packet, 2, data.length);
        putInt(packet, 6, checksum(data, 0, data.length));
        System.arraycopy(data, 0, packet, HEADER_LENGTH, data.length);
        return packet;
    }

    /**
     * Checks the packet's header and copies its payload into out, which must be exactly 10 bytes
     * shorter than the packet.
     *
     * @throws IllegalArgumentException when the marker, length or checksum does not match
     */
    public static void decrypt(byte[] in, byte[] out) {
        int length = in.length - HEADER_LENGTH;
        if (length < 0 || in[0] != MARKER_0 || in[1] != MARKER_1) {
            throw new IllegalArgumentException("not a cloud packet");
        }
        if (getInt(in, 2) != length || out.length != length) {
            throw new IllegalArgumentException("cloud packet length mismatch");
        }
        if (getInt(in, 6) != checksum(in, HEADER_LENGTH, length)) {
            throw new IllegalArgumentException("cloud packet checksum mismatch");
        }
        System.arraycopy(in, HEADER_LENGTH, out, 0, length);
    }

    private static int checksum(byte[] data, int offset, int length) {
        CRC32 crc = new CRC32();
        crc.update(data, offset, length);
        return (int) crc.getValue();
    }

    private static void putInt(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
        buffer[offset + 2] = (byte) (value >> 16);
        buffer[offset + 3] = (byte) (value >> 24);
    }

    private static int getInt(byte[] buffer, int offset) {
        return (buffer[offset] & 0xFF) | ((buffer[offset + 1] & 0xFF) << 8)
                | ((buffer[offset + 2] & 0xFF) << 16) | ((buffer[offset + 3] & 0xFF) << 24);
    }
}
