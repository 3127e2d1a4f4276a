/*
 * Bounded handoff of audio chunks from a producer thread to a consumer thread: enqueue blocks once
 * 20 chunks are waiting, and take blocks until a chunk arrives.
 */
package com.zaltatro.playerHD.core;

import java.util.concurrent.LinkedBlockingQueue;

public final class AudioChunkQueue {
    public int capacity = 20;
    /**
     * The capacity is read only at construction, so changing capacity afterwards does not resize
     * the queue.
     */
    public LinkedBlockingQueue queue = new LinkedBlockingQueue(this.capacity);

    public final AudioChunk take() {
        AudioChunk audioChunk = null;
        try {
            audioChunk = (AudioChunk) this.queue.take();
        } catch (InterruptedException e) {
        }
        // Returns null if the wait was interrupted, and callers treat that as end of stream.
        return audioChunk;
    }

    public final void enqueue(byte[] data, int length) {
        try {
            if (data != null) {
                // Copies the array so the caller may reuse its buffer; null data is queued as the
                // (null, 0) end marker.
                this.queue.put(new AudioChunk((byte[]) data.clone(), length));
            } else {
                this.queue.put(new AudioChunk(null, 0));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
