/*
 * Reads songs and song folders from the external audio table of the Android media store. Every
 * lookup goes through query2, which delegates to query, so a missing ContentResolver, an
 * UnsupportedOperationException or an IllegalStateException yields a null cursor. Each caller
 * checks for null, reads the columns it needs and closes the cursor. When nothing can be queried,
 * the list methods return one of the shared empty lists and getSongAndAlbumIds returns -1 markers.
 */
package com.zaltatro.playerHD.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zaltatro.playerHD.entity.ItemGroup;
import com.zaltatro.playerHD.entity.SongInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/** 媒体库查询 */
public final class MediaStoreQuery {
    /** 歌曲查询字段 */
    public static String[] songProjection = { "_id", "artist", "album", "title", "_size", "duration", "mime_type", "album_id",
            "artist_id", "_display_name", "_data",
            "track" };
    /** 专辑查询字段 */
    public static String[] albumProjection = { "_id", "album", "numsongs" };
    /** 艺人查询字段 */
    public static String[] artistProjection = { "_id", "artist", "number_of_albums", "number_of_tracks" };
    /** 播放列表查询字段 */
    public static String[] playlistProjection = { "_id", "name" };
    /** 风格查询字段 */
    public static String[] genreProjection = { "_id", "name" };

    /**
     * Maps numeric-id URIs of artists, albums, playlists and genres under the media authority to
     * codes 1 to 4, and playlist ids under a second authority to 5. Anything else gives -1.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);

    /** 空的歌曲列表 */
    public final static ArrayList emptySongList = new ArrayList(0);
    /** 空的专辑列表 */
    public final static ArrayList emptyAlbumList = new ArrayList(0);
    /** 空的艺人列表 */
    public final static ArrayList emptyArtistList = new ArrayList(0);
    /** 空的播放列表列表 */
    public final static ArrayList emptyPlaylistList = new ArrayList(0);
    /** 空的风格列表 */
    public final static ArrayList emptyGenreList = new ArrayList(0);
    /** 空的歌曲目录列表 */
    public final static ArrayList emptyFolderList = new ArrayList(0);
    /** 空的long数组 */
    public final static long[] emptyLongArray = new long[0];

    static {
        // The # wildcard matches only a numeric segment, so external/audio/albums/5 gives 2, while
        // external/audio/albums alone gives -1.
        uriMatcher.addURI("media", "external/audio/artists/#", 1);
        uriMatcher.addURI("media", "external/audio/albums/#", 2);
        uriMatcher.addURI("media", "external/audio/playlists/#", 3);
        uriMatcher.addURI("media", "external/audio/genres/#", 4);
        uriMatcher.addURI("kugoumediahd", "playlists/#", 5);
    }

    /**
     * Returns null when there is no resolver or when the provider throws one of the two caught
     * exceptions. Other exceptions propagate, and the resolver may itself return null. The caller
     * must close any non-null cursor.
     */
    public static Cursor query(final Context context, final Uri uri, final String[] projection,
            final String selection, final String[] selectionArgs, final String sortOrder) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                return null;
            }
            cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
        } catch (UnsupportedOperationException ex) {
        } catch (IllegalStateException ex) {
        }

        return cursor;
    }

    public static SongInfo getSongById(Context context, long id) {
        // The id is a long, so concatenating it yields a plain numeric comparison such as _id =
        // 42.
        String where = MediaStore.Audio.Media._ID + " = " + id;
        Cursor c = query2(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songProjection, where, null,
                MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        SongInfo song = null;
        if (c != null) {
            // Only a count of exactly one builds a SongInfo; any other count leaves the result
            // null. The track column in songProjection is fetched but not copied.
            if (c.getCount() == 1) {
                c.moveToFirst();
                song = new SongInfo();
                song.setId(c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                song.setTitle(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                song.setAlbum(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                song.setArtist(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                song.setAlbumId(c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                song.setArtistId(c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID)));
                song.setDuration(c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                song.setMimeType(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE)));
                song.setDisplayName((c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))));
                song.setPath(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
            }
            c.close();
        }
        return song;
    }

    /**
     * 获取所有歌曲的目录
     * @param context 上下文
     * @return 所有歌曲目录的列表
     */
    public static ArrayList getSongFolders(final Context context) {
        // 查询媒体数据库里的歌曲目录
        String[] projection = new String[] { "_id", "_data" };
        // Rows arrive sorted by path, but the result is built by iterating a HashSet, so folder
        // order in the returned list does not follow that sort.
        Cursor c = query2(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, MediaStore.Audio.Media.DATA);
        // 把数据库获取了的目录存入此HashSet，自动去掉重复目录
        HashSet<String> folderSet = new HashSet<String>(0);
        // 存放歌曲目录及其所包含的歌曲的HashMap
        Map<String, ArrayList<Integer>> folderSongsMap = new HashMap<String, ArrayList<Integer>>();
        if (c != null) {
            int numFolders = c.getCount();
            c.moveToFirst();
            // 循环读取数据
            for (int i = 0; i < numFolders; ++i) {
                String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String folder = StringUtil.getParentPath(path);
                // 检查路径
                if (MediaPathChecker.isValidPath(path)) {
                    folderSet.add(folder);
                    // Songs whose paths give the same getParentPath result share one id list under
                    // that folder key; two such songs produce a list of two ids.
                    if (folderSongsMap.containsKey(folder)) {
                        ArrayList<Integer> songs = folderSongsMap.get(folder);
                        // ID存入对应HashMap中的key值
                        songs.add(c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                    } else {
                        // 生成新的ArrayList
                        ArrayList<Integer> songs = new ArrayList<Integer>();
                        songs.add(c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                        folderSongsMap.put(folder, songs);
                    }
                }
                c.moveToNext();
            }
            // 对歌曲目录数组大小初始化
            final ArrayList<ItemGroup> folderSongs = new ArrayList<ItemGroup>(folderSet.size());
            // 把目录和所包含的歌曲ID列表存入
            for (final String folder : folderSet) {
                // folderSet holds exactly the map's keys, so each ItemGroup pairs a folder with an
                // id list of at least one song.
                folderSongs.add(new ItemGroup(folder, folderSongsMap.get(folder)));
            }
            c.close();
            return folderSongs;
        }
        // A null cursor returns the shared emptyFolderList instead of a new list.
        return emptyFolderList;
    }

    /**
     * 通过路径得到歌曲
     *
     * @param context
     *            : Context 上下文
     * @param path
     *            : String 路径
     *
     * @return ArrayList
     */
    public static ArrayList getSongsByPath(Context context, String path) {
        Cursor c = null;
        // A null or empty path skips the query and leaves c null.
        if (!TextUtils.isEmpty(path)) {
            // The path is bound as a selection argument and must equal the stored _data value
            // exactly.
            String selection = MediaStore.Audio.Media.DATA + "=?";
            String[] selectionArgs = { path };
            c = query2(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songProjection, selection, selectionArgs, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        }
        ArrayList ret;
        if (c != null) {
            int numSongs = c.getCount();
            c.moveToFirst();
            // A cursor with zero rows still yields a new empty list here. Only a null cursor gives
            // the shared emptySongList.
            ret = new ArrayList(numSongs);
            for (int i = 0; i < numSongs; ++i) {
                SongInfo song = new SongInfo();
                song.setId(c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
                song.setTitle(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                song.setAlbum(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                song.setArtist(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
                song.setAlbumId(c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                song.setArtistId(c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID)));
                song.setDuration(c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                song.setMimeType(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE)));
                song.setDisplayName((c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))));
                song.setPath(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                ret.add(song);
                c.moveToNext();
            }
            c.close();
        } else {
            ret = emptySongList;
        }
        return ret;
    }

    /**
     * Query the database
     *
     * @param context
     *            The {@link Context} to use
     * @param uri
     *            The {@link Uri} to query
     * @param projection
     *            The columns to return
     * @param selection
     *            The where clause
     * @param selectionArgs
     *            The where clause arguments
     * @param sortOrder
     *            The order in which to sort the results
     * @return The query cursor
     */
    public static final Cursor query2(final Context context, final Uri uri, final String[] projection,
            final String selection, final String[] selectionArgs, final String sortOrder) {
        // Delegates unchanged to query, so it returns null in the same cases.
        Cursor cursor = query(context, uri, projection, selection, selectionArgs, sortOrder);
        return cursor;
    }

    /**
     * 通过Path获得歌曲信息
     *
     * @param context
     *            : Context 上下文
     * @param uri
     *            : 歌曲路径
     * @return long[] 0为ID，1为专辑ID
     *
     */
    public static long[] getSongAndAlbumIds(Context context, String uri) {
        // A -1 in either slot means the path was empty, the query failed or no song matched.
        long[] ids = { -1, -1 };
        Cursor c = null;
        if (!TextUtils.isEmpty(uri)) {
            StringBuilder where = new StringBuilder();
            where.append(MediaStore.Audio.Media.DATA);
            where.append("=?");
            c = MediaStoreQuery.query2(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songProjection, where.toString(), new String[] { uri }, null);
        }
        if (c != null) {
            // If several rows share the path, only the first is used.
            if (c.moveToFirst()) {
                ids[0] = c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                ids[1] = c.getLong(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
            }
            c.close();
        }
        return ids;
    }

}
