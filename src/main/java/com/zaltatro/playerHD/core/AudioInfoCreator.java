/*
 * Rebuilds an AudioInfo from a Parcel by reading five ints in a fixed order: sample rate,
 * channels, bits per sample, duration and bit rate. The writer must write them in that same order,
 * or the fields end up swapped.
 */
package com.zaltatro.playerHD.core;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioInfoCreator implements Parcelable.Creator {
    AudioInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        AudioInfo info = new AudioInfo();
        info.sampleRate = source.readInt();
        info.channels = source.readInt();
        info.bitsPerSample = source.readInt();
        info.duration = source.readInt();
        info.bitRate = source.readInt();
        return info;
    }

    @Override
    public final Object[] newArray(int size) {
        return new AudioInfo[size];
    }
}
