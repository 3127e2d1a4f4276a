/*
 * Rebuilds a Singer by reading id, song count, image URL and name, in the order
 * Singer.writeToParcel writes them.
 */
package com.zaltatro.playerHD.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class SingerCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		Singer mp = new Singer();
		mp.setId(source.readInt());
		mp.setSongCount(source.readInt());
		mp.setImageUrl(source.readString());
		mp.setName(source.readString());
		return mp;
	}

	@Override
	public final Object[] newArray(int size) {
		return new Singer[size];
	}
}
