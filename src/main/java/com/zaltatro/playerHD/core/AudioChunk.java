/*
 * Pairs a byte array with the count of its leading bytes that are valid; a null array is used as
 * the end-of-stream marker.
 */
package com.zaltatro.playerHD.core;

public final class AudioChunk {
    private byte[] data;
    private int length;

    public AudioChunk(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final int getLength() {
        return this.length;
    }
}
