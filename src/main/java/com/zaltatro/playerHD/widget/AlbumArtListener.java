package com.zaltatro.playerHD.widget;

/**
 * Declares no members; AlbumArtView holds an instance of it.
 */
public interface AlbumArtListener {

}
