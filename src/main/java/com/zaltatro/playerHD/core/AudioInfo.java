package com.zaltatro.playerHD.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stream facts of the open track, as the player that scanned it reports them. The five ints
 * travel through the player binder in this order.
 */
public final class AudioInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new AudioInfoCreator();

    public int sampleRate;
    public int channels;
    public int bitsPerSample;
    public int duration;
    public int bitRate;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sampleRate);
        dest.writeInt(channels);
        dest.writeInt(bitsPerSample);
        dest.writeInt(duration);
        dest.writeInt(bitRate);
    }
}
