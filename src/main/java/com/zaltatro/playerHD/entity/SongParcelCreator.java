package com.zaltatro.playerHD.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a KGSong from a Parcel. Fields must be read in exactly the order they were written.
 */
final class SongParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int n) {
        return new KGSong[n];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean bl;
        int n;
        KGSong kGSong = new KGSong();
        // Types must match the writes too: a readInt where a long was written shifts every later
        // field.
        kGSong.songId = parcel.readLong();
        kGSong.albumId = parcel.readLong();
        kGSong.bitrate = parcel.readInt();
        kGSong.hash = parcel.readString();
        kGSong.songName = parcel.readString();
        kGSong.duration = parcel.readInt();
        kGSong.trackNo = parcel.readInt();
        kGSong.albumName = parcel.readString();
        kGSong.year = parcel.readInt();
        kGSong.singerName = parcel.readString();
        kGSong.fileUrl = parcel.readString();
        kGSong.lyricsUrl = parcel.readString();
        kGSong.coverUrl = parcel.readString();
        kGSong.genre = parcel.readString();
        kGSong.fileSize = parcel.readLong();
        kGSong.timestamp = parcel.readLong();
        kGSong.sourcePath = parcel.readString();
        kGSong.checksum = parcel.readString();
        kGSong.rating = parcel.readInt();
        kGSong.playCount = parcel.readInt();
        kGSong.downloads = parcel.readInt();
        kGSong.score = parcel.readInt();
        kGSong.remark = parcel.readString();
        // Booleans travel as ints. Only 1 means true, and any other value reads as false.
        kGSong.favorite = parcel.readInt() == 1;
        kGSong.weight = parcel.readInt();
        kGSong.priority = parcel.readInt();
        // marked uses the same encoding as favorite: 1 means true.
        n = parcel.readInt();
        bl = n == 1 ? true : false;
        kGSong.marked = bl;
        kGSong.shareUrl = parcel.readString();
        kGSong.sampleRate = parcel.readInt();
        kGSong.channels = parcel.readInt();
        kGSong.sizeText = parcel.readString();
        kGSong.trackCount = parcel.readInt();
        kGSong.sortOrder = parcel.readInt();
        kGSong.status = parcel.readInt();
        kGSong.tags = parcel.readString();
        kGSong.uploader = parcel.readString();
        kGSong.category = parcel.readString();
        kGSong.region = parcel.readString();
        kGSong.qualityText = parcel.readString();
        kGSong.position = parcel.readInt();
        return kGSong;
    }
}
