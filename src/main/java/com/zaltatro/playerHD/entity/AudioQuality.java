/*
 * Three quality levels, each tied to a fixed int from 0 to 2 that getValue returns.
 */
package com.zaltatro.playerHD.entity;

public enum AudioQuality {
    QUALITY_LOW(0),
    QUALITY_HIGH(1),
    QUALITY_HIGHEST(2);

    private int value;

    private AudioQuality(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
}
