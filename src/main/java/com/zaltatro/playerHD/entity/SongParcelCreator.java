/*
 * Rebuilds a KGSong from a Parcel by reading its fields one after another, and creates typed
 * arrays for the Parcelable framework.
 */
package com.zaltatro.playerHD.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class SongParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int n) {
        // The array is typed as KGSong so that the framework gets the right element type; every
        // slot starts null.
        return new KGSong[n];
    }

    /**
     * Parcel reads are positional: each value comes back in exactly the order it was written, with
     * no names attached. Adding, removing, reordering or retyping a read here must be matched on
     * the writing side. Otherwise every later field is shifted and misread, for example a string
     * read where a long was written.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean bl;
        int n;
        KGSong kGSong = new KGSong();
        kGSong.id = parcel.readLong();
        kGSong.mediaId = parcel.readLong();
        kGSong.type = parcel.readInt();
        kGSong.displayName = parcel.readString();
        kGSong.trackName = parcel.readString();
        kGSong.error = parcel.readInt();
        kGSong.netType = parcel.readInt();
        kGSong.artistName = parcel.readString();
        kGSong.extType = parcel.readInt();
        kGSong.mvHash = parcel.readString();
        kGSong.fileName = parcel.readString();
        kGSong.name = parcel.readString();
        kGSong.extName = parcel.readString();
        kGSong.parentPath = parcel.readString();
        kGSong.fileSize = parcel.readLong();
        kGSong.addDate = parcel.readLong();
        kGSong.albumName = parcel.readString();
        kGSong.mimeType = parcel.readString();
        kGSong.mvTrack = parcel.readInt();
        kGSong.playCount = parcel.readInt();
        kGSong.mvType = parcel.readInt();
        kGSong.bitrate = parcel.readInt();
        kGSong.filePath = parcel.readString();
        // Booleans travel as ints. Only 1 reads as true, and any other value reads as false.
        kGSong.favorite = parcel.readInt() == 1;
        kGSong.rating = parcel.readInt();
        kGSong.downloads = parcel.readInt();
        // The marked flag uses the same int-to-boolean rule, done in two steps.
        n = parcel.readInt();
        bl = n == 1 ? true : false;
        kGSong.marked = bl;
        kGSong.hash = parcel.readString();
        kGSong.sid = parcel.readInt();
        kGSong.albumId = parcel.readInt();
        kGSong.sizeText = parcel.readString();
        kGSong.qualityLevel = parcel.readInt();
        kGSong.qualityCode = parcel.readInt();
        kGSong.artistId = parcel.readInt();
        kGSong.pinyinName = parcel.readString();
        kGSong.simplePinyinName = parcel.readString();
        kGSong.digitName = parcel.readString();
        kGSong.digitSimpleName = parcel.readString();
        kGSong.qualityText = parcel.readString();
        kGSong.sortedIndex = parcel.readInt();
        return kGSong;
    }
}
