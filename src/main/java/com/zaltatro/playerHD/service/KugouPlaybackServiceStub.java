/*
 * Binder server side of the playback service: onTransact turns each incoming transaction code into
 * one call on the IPlayerService methods a subclass implements and writes the result into the
 * reply. Callers obtain the interface through asInterface, which returns this object itself inside
 * the same process and a PlaybackServiceProxy otherwise, so the proxy and this switch must agree
 * on every code, argument order and encoding. Each numbered case checks the descriptor, reads its
 * arguments in written order, makes the call, then writes the no-exception header before any
 * result. Booleans travel as ints and nullable objects carry a leading presence flag.
 */
package com.zaltatro.playerHD.service;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.playerHD.core.AudioInfo;
import com.zaltatro.playerHD.entity.KGSong;

/**
 * Abstract, so the concrete service supplies every IPlayerService method; this class adds only the
 * marshalling and is registered under the descriptor string that every numbered case checks.
 */
public abstract class KugouPlaybackServiceStub extends Binder implements IPlayerService {
    /**
     * Turns a binder received from a service connection into an IPlayerService: null gives null, a
     * local object registered by the constructor is returned as it is, and anything else is
     * wrapped so that calls are sent across processes.
     */
    public static IPlayerService asInterface(IBinder i) {
        if (i == null) {
            return null;
        }
        IInterface iin = i.queryLocalInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
        // queryLocalInterface only finds an object when the binder was created in this process and
        // attached under the same descriptor; the instanceof check keeps a local object of another
        // type from being cast.
        if (iin == null || !(iin instanceof IPlayerService)) {
            // Cross-process case: calls on the returned proxy are written into parcels and arrive
            // in onTransact of the real stub.
            return new PlaybackServiceProxy(i);
        }
        return (IPlayerService) iin;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * attachInterface records this object under the descriptor, which is what lets asInterface
     * return it directly, with no parcel, to a caller in the same process.
     */
    public KugouPlaybackServiceStub() {
        attachInterface(this, "com.zaltatro.playerHD.service.IKugouPlaybackService");
    }

    /**
     * Handles one incoming transaction; returning true tells the binder framework the code was
     * handled and the reply is complete. The data parcel is read strictly in sequence, so reading
     * one value too many or too few in a case would shift every argument after it.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Scratch int shared by the cases that decode a boolean argument or encode a boolean
        // result as 1 or 0.
        int i;
        switch (code) {
            case 1:
                // A local declared in one case stays in scope for the rest of the switch, so later
                // cases reuse _result and _arg2 but assign them before each use.
                boolean _result;
                // enforceInterface reads the descriptor the caller wrote first and throws
                // SecurityException when it differs, so a parcel meant for another interface never
                // reaches playFile.
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                String _arg0 = data.readString();
                // A boolean argument arrives as an int where any nonzero value means true, so both
                // 1 and 5 pass true to playFile.
                if (data.readInt() != 0) {
                    i = 1;
                } else {
                    i = 0;
                }
                // An exception thrown by playFile propagates out of onTransact before
                // writeNoException runs.
                playFile(_arg0, i != 0);
                // The no-exception header is written even for void methods, because the reading
                // side checks this header before anything else in the reply.
                reply.writeNoException();
                return true;
            case 2:
                // Declared here but also assigned and used by cases 3, 26, 60, 65 and 91 further
                // down.
                boolean _arg2;
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // createTypedArray reads a length and then builds each KGSong through its CREATOR;
                // a negative length yields a null array, which is handed to playSongs as it is.
                KGSong[] _arg02 = (KGSong[]) data.createTypedArray(KGSong.CREATOR);
                // The int is read after the song array and before the flag; this order must match
                // the writer exactly.
                int _arg1 = data.readInt();
                if (data.readInt() != 0) {
                    _arg2 = true;
                } else {
                    _arg2 = false;
                }
                playSongs(_arg02, _arg1, _arg2);
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                KGSong[] _arg03 = (KGSong[]) data.createTypedArray(KGSong.CREATOR);
                int _arg13 = data.readInt();
                // Two flags follow the int: the first becomes the third argument of
                // playChannelSongs and the second the fourth, in the order they were written.
                if (data.readInt() != 0) {
                    _arg2 = true;
                } else {
                    _arg2 = false;
                }
                boolean _arg3;
                if (data.readInt() != 0) {
                    _arg3 = true;
                } else {
                    _arg3 = false;
                }
                playChannelSongs(_arg03, _arg13, _arg2, _arg3);
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // Getter cases read nothing after the descriptor and write the header followed by
                // the returned value.
                int _result2 = getQueuePosition();
                reply.writeNoException();
                reply.writeInt(_result2);
                return true;
            case 5:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                _result = isPlaying();
                reply.writeNoException();
                // The boolean result goes back as 1 or 0 in an int, which the reader turns back
                // into a boolean.
                if (_result) {
                    i = 1;
                } else {
                    i = 0;
                }
                reply.writeInt(i);
                return true;
            case 6:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // Commands without a result reply with the header only.
                stopAndClear();
                reply.writeNoException();
                return true;
            case 7:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                pausePlayback();
                reply.writeNoException();
                return true;
            case 8:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                resumePlaying();
                reply.writeNoException();
                return true;
            case 9:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                playPreviousTrack();
                reply.writeNoException();
                return true;
            case 10:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                playNextTrack();
                reply.writeNoException();
                return true;
            case 11:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // Durations and positions are sent as 8-byte longs, so the reader must use
                // readLong; reading an int instead would leave the rest of the reply misaligned.
                long _result3 = getDuration();
                reply.writeNoException();
                reply.writeLong(_result3);
                return true;
            case 12:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                long _result4 = getPosition();
                reply.writeNoException();
                reply.writeLong(_result4);
                return true;
            case 13:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // The seek target is read as a long and passed straight to seekTo, and the long
                // that seekTo returns is sent back.
                long _result5 = seekTo(data.readLong());
                reply.writeNoException();
                reply.writeLong(_result5);
                return true;
            case 14:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // writeString accepts null, so a missing track name reaches the caller as null
                // rather than as an error.
                String _result6 = getTrackName();
                reply.writeNoException();
                reply.writeString(_result6);
                return true;
            case 15:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                String _result7 = getAlbumName();
                reply.writeNoException();
                reply.writeString(_result7);
                return true;
            case 16:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                String _result8 = getMimeType();
                reply.writeNoException();
                reply.writeString(_result8);
                return true;
            case 17:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                String _result9 = getCurrentPath();
                reply.writeNoException();
                reply.writeString(_result9);
                return true;
            case 18:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                String _result10 = getDisplayName();
                reply.writeNoException();
                reply.writeString(_result10);
                return true;
            case 19:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                long _result11 = getSongOffset();
                reply.writeNoException();
                reply.writeLong(_result11);
                return true;
            case 20:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                String _result12 = getArtistName();
                reply.writeNoException();
                reply.writeString(_result12);
                return true;
            case 21:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                String _result13 = getArtistFromDb();
                reply.writeNoException();
                reply.writeString(_result13);
                return true;
            case 22:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                long _result14 = getSongSize();
                reply.writeNoException();
                reply.writeLong(_result14);
                return true;
            case 23:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // Java evaluates call arguments left to right, so the song array is read before
                // the int, matching the order in which they were written.
                enqueueSongs((KGSong[]) data.createTypedArray(KGSong.CREATOR), data.readInt());
                reply.writeNoException();
                return true;
            case 24:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                KGSong[] _result15 = getQueueCopy();
                reply.writeNoException();
                // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, telling each KGSong it is
                // written as a return value; a null array is written as length -1 and read back as
                // null.
                reply.writeTypedArray(_result15, 1);
                return true;
            case 25:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // Both ints are read left to right, so the first one written becomes the first
                // argument of moveQueueItem.
                moveQueueItem(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            case 26:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                int _arg04 = data.readInt();
                if (data.readInt() != 0) {
                    _arg2 = true;
                } else {
                    _arg2 = false;
                }
                // The int comes first and the flag second, as in the written parcel.
                playAt(_arg04, _arg2);
                reply.writeNoException();
                return true;
            case 27:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                String _result16 = getCurrentTrackName();
                reply.writeNoException();
                reply.writeString(_result16);
                return true;
            case 28:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                long _result17 = getCurrentSongId();
                reply.writeNoException();
                reply.writeLong(_result17);
                return true;
            case 29:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // Mode values pass through as plain ints with no range check here; any validation
                // is left to setShuffleMode.
                setShuffleMode(data.readInt());
                reply.writeNoException();
                return true;
            case 30:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                int _result18 = getShuffleMode();
                reply.writeNoException();
                reply.writeInt(_result18);
                return true;
            case 31:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // Reads two ints in written order and returns the int that removeQueueRange
                // produces.
                int _result19 = removeQueueRange(data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(_result19);
                return true;
            case 32:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // Two longs are read in order, the first one as the first parameter; the int
                // result follows the header.
                int _result20 = removeSongsByIdAndPlaylist(data.readLong(), data.readLong());
                reply.writeNoException();
                reply.writeInt(_result20);
                return true;
            case 33:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                setRepeatMode(data.readInt());
                reply.writeNoException();
                return true;
            case 34:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                int _result21 = getRepeatMode();
                reply.writeNoException();
                reply.writeInt(_result21);
                return true;
            case 35:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                int _result22 = getPlayModeCounter();
                reply.writeNoException();
                reply.writeInt(_result22);
                return true;
            case 36:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                int _result23 = getPlayerState();
                reply.writeNoException();
                reply.writeInt(_result23);
                return true;
            case 37:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                startOrResume();
                reply.writeNoException();
                return true;
            case 38:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                _result = isNetPlay();
                reply.writeNoException();
                if (_result) {
                    i = 1;
                } else {
                    i = 0;
                }
                reply.writeInt(i);
                return true;
            case 39:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                _result = isLoadingNetwork();
                reply.writeNoException();
                if (_result) {
                    i = 1;
                } else {
                    i = 0;
                }
                reply.writeInt(i);
                return true;
            case 40:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                long _result24 = getSongSizeValue();
                reply.writeNoException();
                reply.writeLong(_result24);
                return true;
            case 41:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                long _result25 = getOffsetMillis();
                reply.writeNoException();
                reply.writeLong(_result25);
                return true;
            case 42:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // The array to compare is read as in case 2, and only the boolean answer is sent
                // back.
                _result = isSameQueue((KGSong[]) data.createTypedArray(KGSong.CREATOR));
                reply.writeNoException();
                if (_result) {
                    i = 1;
                } else {
                    i = 0;
                }
                reply.writeInt(i);
                return true;
            case 43:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                String _result26 = getSongHash();
                reply.writeNoException();
                reply.writeString(_result26);
                return true;
            case 44:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // Like the other setters, the int is forwarded unchanged and nothing is written
                // after the header.
                setMusicType(data.readInt());
                reply.writeNoException();
                return true;
            case 45:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                int _result27 = getMusicType();
                reply.writeNoException();
                reply.writeInt(_result27);
                return true;
            case 46:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                setPlaySource(data.readInt());
                reply.writeNoException();
                return true;
            case 47:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                _result = isSongInLibrary();
                reply.writeNoException();
                if (_result) {
                    i = 1;
                } else {
                    i = 0;
                }
                reply.writeInt(i);
                return true;
            case 48:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                _result = hasPlayableSource();
                reply.writeNoException();
                if (_result) {
                    i = 1;
                } else {
                    i = 0;
                }
                reply.writeInt(i);
                return true;
            case 49:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // setOffsetMillis takes an int from the parcel while case 41 returns the offset as
                // a long, so the two directions use different widths.
                setOffsetMillis(data.readInt());
                reply.writeNoException();
                return true;
            case 50:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                setSessionSeek(data.readInt());
                reply.writeNoException();
                return true;
            case 51:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                String _result28 = getCurrentHash();
                reply.writeNoException();
                reply.writeString(_result28);
                return true;
            case 52:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // The bitmap is nullable, so the reply carries 1 followed by the bitmap's parcel
                // form, or only 0 when getAlbumArt returns null.
                Bitmap _result29 = getAlbumArt();
                reply.writeNoException();
                if (_result29 != null) {
                    reply.writeInt(1);
                    // Flag 1 marks the bitmap as a return value for writeToParcel.
                    _result29.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 53:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                String _result30 = getAvatarPath();
                reply.writeNoException();
                reply.writeString(_result30);
                return true;
            case 54:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                String _result31 = getFullScreenAvatarPath();
                reply.writeNoException();
                reply.writeString(_result31);
                return true;
            case 55:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                int _result32 = getPlaylistIndex();
                reply.writeNoException();
                reply.writeInt(_result32);
                return true;
            case 56:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                applyPlayMode(data.readInt());
                reply.writeNoException();
                return true;
            case 57:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                _result = isTrackInfoLoaded();
                reply.writeNoException();
                if (_result) {
                    i = 1;
                } else {
                    i = 0;
                }
                reply.writeInt(i);
                return true;
            case 58:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                String _result33 = getPendingPath();
                reply.writeNoException();
                reply.writeString(_result33);
                return true;
            case 59:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                playNext();
                reply.writeNoException();
                return true;
            case 60:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                KGSong[] _arg05 = (KGSong[]) data.createTypedArray(KGSong.CREATOR);
                if (data.readInt() != 0) {
                    _arg2 = true;
                } else {
                    _arg2 = false;
                }
                insertAndPlaySongs(_arg05, _arg2);
                reply.writeNoException();
                return true;
            case 61:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                int _result34 = getRetryCount();
                reply.writeNoException();
                reply.writeInt(_result34);
                return true;
            case 62:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // The retry count is read as an int, the same width that case 61 writes back.
                setRetryCount(data.readInt());
                reply.writeNoException();
                return true;
            case 63:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                _result = playUrl(data.readString());
                reply.writeNoException();
                if (_result) {
                    i = 1;
                } else {
                    i = 0;
                }
                reply.writeInt(i);
                return true;
            case 64:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                KGSong[] _result35 = getHistorySongs();
                reply.writeNoException();
                // History songs use the same typed-array encoding as the queue in case 24, so a
                // null result reaches the caller as null.
                reply.writeTypedArray(_result35, 1);
                return true;
            case 65:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                if (data.readInt() != 0) {
                    _arg2 = true;
                } else {
                    _arg2 = false;
                }
                setPrepared(_arg2);
                reply.writeNoException();
                return true;
            case 66:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                _result = isPrepared();
                reply.writeNoException();
                if (_result) {
                    i = 1;
                } else {
                    i = 0;
                }
                reply.writeInt(i);
                return true;
            case 67:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // openSource gets the string as read, possibly null, and its int result is passed
                // back unchanged.
                int _result36 = openSource(data.readString());
                reply.writeNoException();
                reply.writeInt(_result36);
                return true;
            case 68:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // createIntArray gives null for a negative length, so setEqualizerBands can
                // receive null as well as an array of any size.
                setEqualizerBands(data.createIntArray());
                reply.writeNoException();
                return true;
            case 69:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                long _result37 = getPendingId();
                reply.writeNoException();
                reply.writeLong(_result37);
                return true;
            case 70:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                playPrevious();
                reply.writeNoException();
                return true;
            case 71:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                String _result38 = getCurrentExtName();
                reply.writeNoException();
                reply.writeString(_result38);
                return true;
            case 72:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                _result = isPlayerInitialized();
                reply.writeNoException();
                if (_result) {
                    i = 1;
                } else {
                    i = 0;
                }
                reply.writeInt(i);
                return true;
            case 73:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                _result = canSwitchQuality();
                reply.writeNoException();
                if (_result) {
                    i = 1;
                } else {
                    i = 0;
                }
                reply.writeInt(i);
                return true;
            case 74:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                _result = isPlayingNow();
                reply.writeNoException();
                if (_result) {
                    i = 1;
                } else {
                    i = 0;
                }
                reply.writeInt(i);
                return true;
            case 75:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // The long id is read before the string, matching the parameter order of
                // renameSongById.
                renameSongById(data.readLong(), data.readString());
                reply.writeNoException();
                return true;
            case 76:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                stopAndReset();
                reply.writeNoException();
                return true;
            case 77:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                clearQueue();
                reply.writeNoException();
                return true;
            case 78:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                _result = isPlaylistEmpty();
                reply.writeNoException();
                if (_result) {
                    i = 1;
                } else {
                    i = 0;
                }
                reply.writeInt(i);
                return true;
            case 79:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // The ids arrive as a long array, null if the writer sent a negative length, and
                // the int result is returned after the header.
                int _result39 = removeSongsById(data.createLongArray());
                reply.writeNoException();
                reply.writeInt(_result39);
                return true;
            case 80:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // Same layout as case 79, with a string array in place of the long array.
                int _result40 = removeSongsByHash(data.createStringArray());
                reply.writeNoException();
                reply.writeInt(_result40);
                return true;
            case 81:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                setCurrentSongName(data.readString());
                reply.writeNoException();
                return true;
            case 82:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                KGSong kGSong;
                // A single nullable song is preceded by a presence flag; all of the song's fields
                // must be consumed before the following int can be read, so this read comes first.
                if (data.readInt() != 0) {
                    kGSong = (KGSong) KGSong.CREATOR.createFromParcel(data);
                } else {
                    kGSong = null;
                }
                // When the flag was 0 the song is null, and insertAndPlaySong receives it
                // unchecked.
                insertAndPlaySong(kGSong, data.readInt());
                reply.writeNoException();
                return true;
            case 83:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                savePlayMode();
                reply.writeNoException();
                return true;
            case 84:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                restorePlayMode();
                reply.writeNoException();
                return true;
            case 85:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // The array is read as in case 2 and nothing is returned after the header.
                postInsertSongs((KGSong[]) data.createTypedArray(KGSong.CREATOR));
                reply.writeNoException();
                return true;
            case 86:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                // AudioInfo uses the same 1-or-0 presence prefix as the bitmap in case 52.
                AudioInfo _result41 = getAudioInfo();
                reply.writeNoException();
                if (_result41 != null) {
                    reply.writeInt(1);
                    _result41.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 87:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                endPlayback();
                reply.writeNoException();
                return true;
            case 88:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                restoreQueue();
                reply.writeNoException();
                return true;
            case 89:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                saveFullQueue();
                reply.writeNoException();
                return true;
            case 90:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                startPlaying();
                reply.writeNoException();
                return true;
            case 91:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                if (data.readInt() != 0) {
                    _arg2 = true;
                } else {
                    _arg2 = false;
                }
                // The flag is decoded like every other boolean argument, where any nonzero int
                // means true.
                switchNetQuality(_arg2);
                reply.writeNoException();
                return true;
            case 92:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                _result = isLowQuality();
                reply.writeNoException();
                if (_result) {
                    i = 1;
                } else {
                    i = 0;
                }
                reply.writeInt(i);
                return true;
            case 93:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                loadAvatar();
                reply.writeNoException();
                return true;
            case 94:
                data.enforceInterface("com.zaltatro.playerHD.service.IKugouPlaybackService");
                loadFullScreenAvatar();
                reply.writeNoException();
                return true;
            // 1598968902 is IBinder.INTERFACE_TRANSACTION, sent by the framework to ask which
            // interface the binder implements; it is answered with the descriptor and has no
            // enforceInterface check.
            case 1598968902:
                reply.writeString("com.zaltatro.playerHD.service.IKugouPlaybackService");
                return true;
            default:
                // Codes this switch does not list fall back to Binder's default handling, which
                // serves framework codes and reports unknown ones as not handled.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
