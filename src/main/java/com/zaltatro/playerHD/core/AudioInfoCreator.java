package com.zaltatro.playerHD.core;

import android.os.Parcel;
import android.os.Parcelable;

final class AudioInfoCreator implements Parcelable.Creator {
    AudioInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        AudioInfo info = new AudioInfo();
        info.a = source.readInt();
        info.b = source.readInt();
        info.c = source.readInt();
        info.d = source.readInt();
        info.e = source.readInt();
        return info;
    }

    @Override
    public final Object[] newArray(int size) {
        return new AudioInfo[size];
    }
}
