/*
 * Serializable description of a playlist with an id, name, description, track count, status,
 * creation time, cover and share URLs, sort order, creator and tag; ListItem carries one as its
 * detail. Every field is a primitive or a String, so serializing it writes no nested object types.
 * Setters store values unchecked, and getters return them. The creation time has only a setter.
 */
package com.zaltatro.playerHD.entity;

import java.io.Serializable;

public final class PlaylistInfo implements Serializable {
    private int status;
    private int trackCount;
    private String name;
    private String description;
    /**
     * The creation time is a 32-bit int, unlike the long timestamps in DownloadTask and AlbumInfo,
     * so larger values cannot be held here.
     */
    private int createTime;
    private String coverUrl;
    private String shareUrl;
    /**
     * The int id is assigned only through setPlaylistId and reads as 0 until then.
     */
    private int playlistId;
    private int sortOrder;
    private String creator;
    private String tag;

    public final int getPlaylistId() {
        return playlistId;
    }

    public final void setName(String s) {
        name = s;
    }

    public final void setPlaylistId(int i) {
        playlistId = i;
    }

    public final int getTrackCount() {
        return trackCount;
    }

    public final void setDescription(String s) {
        description = s;
    }

    public final void setTrackCount(int i) {
        trackCount = i;
    }

    public final String getName() {
        return name;
    }

    public final void setCoverUrl(String s) {
        coverUrl = s;
    }

    public final void setCreateTime(int i) {
        createTime = i;
    }

    public final String getDescription() {
        return description;
    }

    public final void setCreator(String s) {
        creator = s;
    }

    public final void setStatus(int i) {
        status = i;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setShareUrl(String s) {
        shareUrl = s;
    }

    public final void setSortOrder(int i) {
        sortOrder = i;
    }

    public final String getCreator() {
        return creator;
    }

    public final void setTag(String s) {
        tag = s;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    public final int getStatus() {
        return status;
    }

    public final String getTag() {
        return tag;
    }

    public final int getSortOrder() {
        return sortOrder;
    }
}
