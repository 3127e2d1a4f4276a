/*
 * Serializable record of one song: names, hash, URLs, source path, tags, genre, many numeric
 * fields such as bitrate, duration, file size, year, rating, score and counts, a favorite flag and
 * a history list. Several string fields are public and also have getters and setters, so a direct
 * field write and a setter call change the same value. A static debug flag is shared by the whole
 * class and is not part of any serialized song.
 */
package com.zaltatro.playerHD.entity;

import java.io.Serializable;
import java.util.ArrayList;

public final class SongDetail implements Serializable {
    /**
     * Because this flag is static, there is one value for every instance. Java serialization skips
     * static fields, so a deserialized song never carries or restores it.
     */
    private static boolean debug = false;
    private String checksum;
    private String remark;

    /**
     * Like fileUrl, lyricsUrl, coverUrl, albumName, singerName and songName, this field is public,
     * so code can write it directly without the setter.
     */
    public String hash;
    public String fileUrl;
    private String sourcePath;
    /**
     * Tags, year, trackNo and priority have setters but no getters, so once stored they cannot be
     * read back through this class.
     */
    private String tags;
    private String shareUrl;
    private String genre;
    private int bitrate;
    private int playCount;
    private int downloads;
    private int score;
    private int quality;
    private int weight;
    private int priority;
    private int trackNo;
    public String lyricsUrl;
    public String coverUrl;
    public String albumName;
    public String singerName;
    public String songName;
    private boolean favorite;
    /**
     * Duration and file size are ints here, while MusicTrack keeps its duration as a long and the
     * parceled song keeps its file size as a long. Values past the int range cannot be stored.
     */
    private int duration;
    private int fileSize;
    private int year;
    private int rating;
    /**
     * The history list is created empty in the constructor, so a newly built song has a non-null
     * list. It is serialized with the song, so its elements must be serializable as well.
     */
    private ArrayList history;

    public SongDetail() {
        history = new ArrayList(0);
    }

    public static void setDebug(boolean b) {
        debug = b;
    }

    public static boolean isDebug() {
        return debug;
    }

    public final String getSongName() {
        return songName;
    }

    /**
     * Writes the quality field, which is the value getQuality returns.
     */
    public final void setQualityUnused(int i) {
        quality = i;
    }

    public final void setSongName(String string) {
        songName = string;
    }

    public final String getSingerName() {
        return singerName;
    }

    public final void setWeight(int i) {
        weight = i;
    }

    public final void setSingerName(String string) {
        singerName = string;
    }

    public final void setFavorite(boolean bl) {
        favorite = bl;
    }

    public final String getAlbumName() {
        return albumName;
    }

    public final void setBitrate(int n) {
        bitrate = n;
    }

    public final void setAlbumName(String string) {
        albumName = string;
    }

    public final String getHash() {
        return hash;
    }

    public final void setFileSize(int n) {
        fileSize = n;
    }

    public final void setHash(String string) {
        hash = string;
    }

    public final String getFileUrl() {
        return fileUrl;
    }

    public final void setDuration(int n) {
        duration = n;
    }

    public final void setFileUrl(String string) {
        fileUrl = string;
    }

    public final String getLyricsUrl() {
        return lyricsUrl;
    }

    public final void setTrackNo(int n) {
        trackNo = n;
    }

    public final void setLyricsUrl(String string) {
        lyricsUrl = string;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setYear(int n) {
        year = n;
    }

    public final void setCoverUrl(String string) {
        coverUrl = string;
    }

    /**
     * Returns the list itself rather than a copy, so a caller who adds to it changes this song's
     * history.
     */
    public final ArrayList getHistory() {
        return history;
    }

    public final void setPriority(int n) {
        priority = n;
    }

    public final void setRemark(String string) {
        remark = string;
    }

    public final int getQuality() {
        return quality;
    }

    public final void setPlayCount(int n) {
        playCount = n;
    }

    public final void setSourcePath(String string) {
        sourcePath = string;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRating(int n) {
        rating = n;
    }

    public final void setChecksum(String string) {
        checksum = string;
    }

    public final int getWeight() {
        return weight;
    }

    public final void setDownloads(int n) {
        downloads = n;
    }

    public final void setGenre(String string) {
        genre = string;
    }

    public final int getBitrate() {
        return bitrate;
    }

    public final void setScore(int n) {
        score = n;
    }

    public final void setShareUrl(String string) {
        shareUrl = string;
    }

    public final int getFileSize() {
        return fileSize;
    }

    public final void setTags(String string) {
        tags = string;
    }

    public final int getDuration() {
        return duration;
    }

    public final String getSourcePath() {
        return sourcePath;
    }

    public final String getChecksum() {
        return checksum;
    }

    public final String getGenre() {
        return genre;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    public final int getPlayCount() {
        return playCount;
    }

    public final boolean isFavorite() {
        return favorite;
    }

    public final int getRating() {
        return rating;
    }

    public final int getDownloads() {
        return downloads;
    }

    public final int getScore() {
        return score;
    }
}
