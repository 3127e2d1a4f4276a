/*
 * Returns a song's stored hash in upper case, computing the file's MD5 through Md5Utils when none
 * is stored. Both methods synchronize on the class, so they never run at the same time.
 */
package com.zaltatro.playerHD.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.playerHD.db.KGDBOperation;
import com.zaltatro.playerHD.entity.KGSong;

import java.io.File;
import java.util.ArrayList;

public final class SongHashUtils {
    synchronized public static String getSongHashById(Context c, final long id) {
        final KGSong kgSong = KGDBOperation.getSongById(c, id);
        if (kgSong == null) {
            return "";
        }
        String hash = kgSong.getHash();
        if (TextUtils.isEmpty(hash)) {
            File file = new File(kgSong.getFilePath());
            hash = Md5Utils.getInstance().hashFile(file);
            // The database receives the value exactly as hashFile returned it: lowercase, or null
            // or empty after a failure or cancel. Only the returned copy is upper-cased.
            KGDBOperation.updateSongHash(c, kgSong.getId(), hash);
        }
        if (hash != null) {
            hash = hash.toUpperCase();
        }
        return hash;
    }

    synchronized public static String getSongHash(final KGSong song, final ArrayList list) {
        String hash = song.getHash();
        if (TextUtils.isEmpty(hash)) {
            File file = new File(song.getFilePath());
            hash = Md5Utils.getInstance().hashFile(file);
            // Unlike getSongHashById, this method passes the new hash and the caller's list to
            // addHashUpdateOp instead of calling updateSongHash.
            KGDBOperation.addHashUpdateOp(song.getId(), hash, list);
        }
        if (hash != null) {
            hash = hash.toUpperCase();
        }
        return hash;
    }

}
