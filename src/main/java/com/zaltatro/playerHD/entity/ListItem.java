/*
 * One row of a list: an int type, title, subtitle, cover URL and an optional PlaylistInfo detail,
 * all set and read without checks. The title has a setter but no getter.
 */
package com.zaltatro.playerHD.entity;

public final class ListItem {
    private int type;
    private String title;
    private String subtitle;
    /**
     * The playlist behind this row stays null until setDetail is called.
     */
    private PlaylistInfo detail;
    private String coverUrl;

    public final int getType() {
        return type;
    }

    public final void setType(int i) {
        type = i;
    }

    public final void setDetail(PlaylistInfo playlistInfo) {
        detail = playlistInfo;
    }

    public final void setTitle(String s) {
        title = s;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setCoverUrl(String s) {
        coverUrl = s;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String s) {
        subtitle = s;
    }

    public final PlaylistInfo getDetail() {
        return detail;
    }
}
