/*
 * Turns each IPlayerService call into one blocking binder round trip over the held IBinder, which
 * is the only state the proxy has. Each method owns a pair of pooled Parcels for the length of the
 * call and hands both back in a finally block, whether the call returns or throws. Values travel
 * in a few fixed encodings used throughout: booleans as the int 1 or 0, arrays with a leading
 * length, and single nullable objects behind a 1 or 0 marker. Errors raised in the service come
 * back through readException and are thrown on the calling thread.
 */
package com.zaltatro.playerHD.service;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.playerHD.core.AudioInfo;
import com.zaltatro.playerHD.entity.KGSong;

/**
 * Client side of the playback-service binder for a service in another process. Each call writes
 * the interface token and its arguments in the order KugouPlaybackServiceStub.onTransact reads
 * them, sends the transaction code of that case and reads the reply in the order it is written.
 */
final class PlaybackServiceProxy implements IPlayerService {
    /**
     * Must be the exact descriptor the receiving side expects. Every transaction sends the same
     * value, so changing it here or there affects all calls at once, not one.
     */
    private static final String DESCRIPTOR = "com.zaltatro.playerHD.service.IKugouPlaybackService";

    /**
     * Every method sends through this field and none checks it for null, so a null binder fails
     * with NullPointerException on the first call rather than at construction.
     */
    private final IBinder remote;

    /**
     * Package-private, so only code in this package can wrap a binder in this proxy. The binder is
     * stored as given, with no check.
     */
    PlaybackServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /** Transaction 1. */
    @Override
    public void playFile(final String songPath, final boolean withFade) throws RemoteException {
        // Parcel.obtain takes the request from the platform's pool. It is local to this call, so
        // concurrent calls on one proxy never share a Parcel.
        final Parcel data = Parcel.obtain();
        // The reply is needed even by methods that return nothing, because readException reads
        // from it to learn whether the service failed.
        final Parcel reply = Parcel.obtain();
        try {
            // The token goes ahead of every argument. The receiving side reads fields in the order
            // they were written, so writing it later would shift every field after it.
            data.writeInterfaceToken(DESCRIPTOR);
            // writeString gives null its own length marker, so a null songPath reaches the service
            // as null rather than as text.
            data.writeString(songPath);
            // A boolean goes as an int, 1 for true and 0 for false. This matches the != 0 test
            // used wherever a boolean comes back in a reply.
            data.writeInt(withFade ? 1 : 0);
            // Flags 0 asks for a two-way call, so this thread blocks until the service has handled
            // the transaction and filled reply. If the service's process has died, transact throws
            // a RemoteException (DeadObjectException) instead.
            this.remote.transact(1, data, reply, 0);
            // This must be read before any result, because the reply starts with an exception
            // header. When the service wrote an exception it is rethrown here, and nothing else is
            // read.
            reply.readException();
        } finally {
            // The finally block runs on both the normal and the exception path, so both Parcels go
            // back to the pool either way. The two are independent, so the order of the two
            // recycles does not matter.
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 2. */
    @Override
    public void playSongs(final KGSong[] queue, final int position, final boolean playNow) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // writeTypedArray writes the length and then each element behind a 1 or 0 marker. A
            // null array is written as length -1, so a null queue and an empty queue stay
            // distinct.
            data.writeTypedArray(queue, 0);
            data.writeInt(position);
            // playNow follows position as a 1/0 int. For a queue of two songs, position 1 and
            // playNow true, the data after the token is 2, 1, first song, 1, second song, 1, 1.
            data.writeInt(playNow ? 1 : 0);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 3. */
    @Override
    public void playChannelSongs(final KGSong[] songs, final int index, final boolean playNow, final boolean clearFirst) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeTypedArray(songs, 0);
            data.writeInt(index);
            data.writeInt(playNow ? 1 : 0);
            // clearFirst comes last, after playNow. With playNow true and clearFirst false the
            // last two ints are 1 and 0, so swapping these writes would make the other side read
            // each flag as the other.
            data.writeInt(clearFirst ? 1 : 0);
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 4. */
    @Override
    public int getQueuePosition() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Getters take no arguments, so the token is the whole request. The request still has
            // to be sent, because only the transaction code tells the service what to answer.
            this.remote.transact(4, data, reply, 0);
            reply.readException();
            // The int is read inside try because the return value is computed before the finally
            // block recycles reply. Reading after recycle would touch a Parcel that is already
            // back in the pool.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 5. */
    @Override
    public boolean isPlaying() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(5, data, reply, 0);
            reply.readException();
            // Any nonzero int counts as true, so 1 and 2 both give true and only 0 gives false.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 6. */
    @Override
    public void stopAndClear() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(6, data, reply, 0);
            // The method has no result, but the reply is still checked. Otherwise an exception
            // raised in the service would be lost instead of reaching the caller.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 7. */
    @Override
    public void pausePlayback() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 8. */
    @Override
    public void resumePlaying() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 9. */
    @Override
    public void playPreviousTrack() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 10. */
    @Override
    public void playNextTrack() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Codes 9 and 10 send identical token-only requests. The transaction code alone tells
            // the service which direction was asked for.
            this.remote.transact(10, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 11. */
    @Override
    public long getDuration() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(11, data, reply, 0);
            reply.readException();
            // The read must match what the service writes for this code. A long is read here, so
            // the service has to write a long and not an int, or the value comes back wrong.
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 12. */
    @Override
    public long getPosition() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(12, data, reply, 0);
            reply.readException();
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 13. */
    @Override
    public long seekTo(final long songId) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The single long argument is sent unchanged, with no range check here. The method
            // then returns the long that the service writes back.
            data.writeLong(songId);
            this.remote.transact(13, data, reply, 0);
            reply.readException();
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 14. */
    @Override
    public String getTrackName() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(14, data, reply, 0);
            reply.readException();
            // readString returns null when the service wrote a null string. Callers of the String
            // getters must therefore allow for null as well as text.
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 15. */
    @Override
    public String getAlbumName() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(15, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 16. */
    @Override
    public String getMimeType() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(16, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 17. */
    @Override
    public String getCurrentPath() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(17, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 18. */
    @Override
    public String getDisplayName() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(18, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 19. */
    @Override
    public long getSongOffset() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(19, data, reply, 0);
            reply.readException();
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 20. */
    @Override
    public String getArtistName() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(20, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 21. */
    @Override
    public String getArtistFromDb() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(21, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 22. */
    @Override
    public long getSongSize() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(22, data, reply, 0);
            reply.readException();
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 23. */
    @Override
    public void enqueueSongs(final KGSong[] songs, final int position) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Each non-null song is flattened by its own writeToParcel with flags 0. A null slot
            // inside the array is written as a 0 marker and arrives as null; the position int
            // follows the whole array.
            data.writeTypedArray(songs, 0);
            data.writeInt(position);
            this.remote.transact(23, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 24. */
    @Override
    public KGSong[] getQueueCopy() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(24, data, reply, 0);
            reply.readException();
            // createTypedArray rebuilds each song with KGSong.CREATOR. It returns null when the
            // service wrote a null array (length -1), so callers must allow null as well as an
            // empty array, and null slots stay null. The songs are new objects made in this
            // process, so editing them or the array does not change the service's queue.
            return (KGSong[]) reply.createTypedArray(KGSong.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 25. */
    @Override
    public void moveQueueItem(final int from, final int to) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // from is written before to. With from 3 and to 0 the data after the token is 3, 0, so
            // swapping these writes would make the receiving side read the two values swapped.
            data.writeInt(from);
            data.writeInt(to);
            this.remote.transact(25, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 26. */
    @Override
    public void playAt(final int flag, final boolean value) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // flag is sent as a plain int and value as a 1/0 int, in that order. For example,
            // playAt(2, true) sends 2 and then 1.
            data.writeInt(flag);
            data.writeInt(value ? 1 : 0);
            this.remote.transact(26, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 27. */
    @Override
    public String getCurrentTrackName() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(27, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 28. */
    @Override
    public long getCurrentSongId() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(28, data, reply, 0);
            reply.readException();
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 29. */
    @Override
    public void setShuffleMode(final int value) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The value is sent unchecked, so any int reaches the service. No range check happens
            // in the proxy.
            data.writeInt(value);
            this.remote.transact(29, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 30. */
    @Override
    public int getShuffleMode() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(30, data, reply, 0);
            reply.readException();
            // The int is returned exactly as the service reports it. Nothing here caches the value
            // setShuffleMode sent or compares the two.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 31. */
    @Override
    public int removeQueueRange(final int bandIndex, final int which) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Both ints go in signature order, bandIndex then which. The int the service returns
            // is passed back unchanged.
            data.writeInt(bandIndex);
            data.writeInt(which);
            this.remote.transact(31, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 32. */
    @Override
    public int removeSongsByIdAndPlaylist(final long startTime, final long endTime) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Each long takes eight bytes in the parcel. The receiving side must read two longs in
            // this order, startTime then endTime, or both values are garbled.
            data.writeLong(startTime);
            data.writeLong(endTime);
            this.remote.transact(32, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 33. */
    @Override
    public void setRepeatMode(final int mode) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(mode);
            this.remote.transact(33, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 34. */
    @Override
    public int getRepeatMode() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(34, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 35. */
    @Override
    public int getPlayModeCounter() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(35, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 36. */
    @Override
    public int getPlayerState() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(36, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 37. */
    @Override
    public void startOrResume() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(37, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 38. */
    @Override
    public boolean isNetPlay() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(38, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 39. */
    @Override
    public boolean isLoadingNetwork() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(39, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 40. */
    @Override
    public long getSongSizeValue() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(40, data, reply, 0);
            reply.readException();
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 41. */
    @Override
    public long getOffsetMillis() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(41, data, reply, 0);
            reply.readException();
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 42. */
    @Override
    public boolean isSameQueue(final KGSong[] songs) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The whole array is flattened into the request, so the request grows with the queue.
            // Only a single 1/0 int comes back.
            data.writeTypedArray(songs, 0);
            this.remote.transact(42, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 43. */
    @Override
    public String getSongHash() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(43, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 44. */
    @Override
    public void setMusicType(final int index) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(index);
            this.remote.transact(44, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 45. */
    @Override
    public int getMusicType() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(45, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 46. */
    @Override
    public void setPlaySource(final int position) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(position);
            this.remote.transact(46, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 47. */
    @Override
    public boolean isSongInLibrary() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(47, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 48. */
    @Override
    public boolean hasPlayableSource() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(48, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 49. */
    @Override
    public void setOffsetMillis(final int position) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The setter sends an int, while getOffsetMillis reads back a long. A value outside
            // int range cannot be passed through this call.
            data.writeInt(position);
            this.remote.transact(49, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 50. */
    @Override
    public void setSessionSeek(final int count) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(count);
            this.remote.transact(50, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 51. */
    @Override
    public String getCurrentHash() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(51, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 52. */
    @Override
    public Bitmap getAlbumArt() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(52, data, reply, 0);
            reply.readException();
            // The reply holds a 1 or 0 marker ahead of the bitmap. With 0 the method returns null;
            // with 1, Bitmap.CREATOR reads the bitmap that follows. Skipping the marker would make
            // the bitmap read start one int early.
            return reply.readInt() != 0 ? (Bitmap) Bitmap.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 53. */
    @Override
    public String getAvatarPath() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(53, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 54. */
    @Override
    public String getFullScreenAvatarPath() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(54, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 55. */
    @Override
    public int getPlaylistIndex() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(55, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 56. */
    @Override
    public void applyPlayMode(final int value) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(value);
            this.remote.transact(56, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 57. */
    @Override
    public boolean isTrackInfoLoaded() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(57, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 58. */
    @Override
    public String getPendingPath() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(58, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 59. */
    @Override
    public void playNext() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(59, data, reply, 0);
            // playNext (code 59) and playNextTrack (code 10) are separate transactions whose
            // requests are identical, holding only the token. Which one the service runs depends
            // only on the code passed to transact.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 60. */
    @Override
    public void insertAndPlaySongs(final KGSong[] queue, final boolean clearFirst) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeTypedArray(queue, 0);
            // The length-prefixed queue comes first and clearFirst comes last. For an empty array
            // with clearFirst true, the data after the token is 0, 1.
            data.writeInt(clearFirst ? 1 : 0);
            this.remote.transact(60, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 61. */
    @Override
    public int getRetryCount() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(61, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 62. */
    @Override
    public void setRetryCount(final int value) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(value);
            this.remote.transact(62, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 63. */
    @Override
    public boolean playUrl(final String path) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The path is the only argument. The boolean is read only after readException, so a
            // failure in the service throws rather than returning false.
            data.writeString(path);
            this.remote.transact(63, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 64. */
    @Override
    public KGSong[] getHistorySongs() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(64, data, reply, 0);
            reply.readException();
            // Same layout as getQueueCopy: the result may be null or empty, and it holds fresh
            // copies that live only in this process.
            return (KGSong[]) reply.createTypedArray(KGSong.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 65. */
    @Override
    public void setPrepared(final boolean enabled) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(enabled ? 1 : 0);
            this.remote.transact(65, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 66. */
    @Override
    public boolean isPrepared() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // No value is cached on this side, so each isPrepared call makes a new round trip and
            // reports whatever the service holds now, not what setPrepared last sent.
            this.remote.transact(66, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 67. */
    @Override
    public int openSource(final String path) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(path);
            this.remote.transact(67, data, reply, 0);
            reply.readException();
            // The int is returned as the service wrote it. This proxy gives its values no meaning.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 68. */
    @Override
    public void setEqualizerBands(final int[] positions) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // writeIntArray sends the length and then each int. {3, -2, 5} goes as 3, 3, -2, 5,
            // and a null array goes as -1.
            data.writeIntArray(positions);
            this.remote.transact(68, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 69. */
    @Override
    public long getPendingId() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(69, data, reply, 0);
            reply.readException();
            return reply.readLong();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 70. */
    @Override
    public void playPrevious() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Like playPreviousTrack (code 9), the request holds only the token, so code 70 is the
            // one thing that tells the two apart.
            this.remote.transact(70, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 71. */
    @Override
    public String getCurrentExtName() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(71, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 72. */
    @Override
    public boolean isPlayerInitialized() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(72, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 73. */
    @Override
    public boolean canSwitchQuality() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(73, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 74. */
    @Override
    public boolean isPlayingNow() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(74, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 75. */
    @Override
    public void renameSongById(final long songId, final String name) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // songId is written first, so the receiving side must call readLong before readString.
            // Swapping the two writes would misread both values.
            data.writeLong(songId);
            data.writeString(name);
            this.remote.transact(75, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 76. */
    @Override
    public void stopAndReset() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(76, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 77. */
    @Override
    public void clearQueue() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(77, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 78. */
    @Override
    public boolean isPlaylistEmpty() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(78, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 79. */
    @Override
    public int removeSongsById(final long[] songIds) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // writeLongArray writes the length and then each element. {7, 9} goes as 2, 7, 9, and
            // null goes as -1. The int that comes back is the service's result, unchanged.
            data.writeLongArray(songIds);
            this.remote.transact(79, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 80. */
    @Override
    public int removeSongsByHash(final String[] songPaths) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // writeStringArray uses the same length-prefixed layout, writing each entry with
            // writeString, so null entries arrive as null.
            data.writeStringArray(songPaths);
            this.remote.transact(80, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 81. */
    @Override
    public void setCurrentSongName(final String path) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(path);
            this.remote.transact(81, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 82. */
    @Override
    public void insertAndPlaySong(final KGSong song, final int position) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // A single song uses the nullable layout: marker 1 and then the song's own fields, or
            // marker 0 alone for null. The receiving side must read the marker first to know
            // whether fields follow.
            if (song != null) {
                data.writeInt(1);
                song.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // position comes after the song's fields, so where it sits depends on how many bytes
            // the song wrote. Both sides must flatten KGSong the same way, or position is read
            // from the wrong place.
            data.writeInt(position);
            this.remote.transact(82, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 83. */
    @Override
    public void savePlayMode() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(83, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 84. */
    @Override
    public void restorePlayMode() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(84, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 85. */
    @Override
    public void postInsertSongs(final KGSong[] queue) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The queue is sent in the same layout as playSongs, but nothing follows it, so the
            // array is the last field in the request.
            data.writeTypedArray(queue, 0);
            this.remote.transact(85, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 86. */
    @Override
    public AudioInfo getAudioInfo() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(86, data, reply, 0);
            reply.readException();
            // The same marker layout as getAlbumArt. A marker of 0 returns null; a marker of 1
            // makes AudioInfo.CREATOR build the object from the rest of the reply.
            return reply.readInt() != 0 ? (AudioInfo) AudioInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 87. */
    @Override
    public void endPlayback() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(87, data, reply, 0);
            // Like every call here, this waits until the service has handled the transaction
            // before it returns, even though no result comes back.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 88. */
    @Override
    public void restoreQueue() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(88, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 89. */
    @Override
    public void saveFullQueue() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(89, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 90. */
    @Override
    public void startPlaying() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(90, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 91. */
    @Override
    public void switchNetQuality(final boolean enabled) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // enabled goes as 1 or 0. isLowQuality (code 92) asks the service for its own state
            // and does not read this value back from the proxy.
            data.writeInt(enabled ? 1 : 0);
            this.remote.transact(91, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 92. */
    @Override
    public boolean isLowQuality() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(92, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 93. */
    @Override
    public void loadAvatar() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Nothing comes back from this call. The avatar paths arrive only through
            // getAvatarPath and getFullScreenAvatarPath, each a separate round trip.
            this.remote.transact(93, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Transaction 94. */
    @Override
    public void loadFullScreenAvatar() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // As in every method here, if the service process dies during the call, transact
            // throws a RemoteException, and the finally block still recycles both Parcels.
            this.remote.transact(94, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
