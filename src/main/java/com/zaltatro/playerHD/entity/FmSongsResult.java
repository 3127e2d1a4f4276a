package com.zaltatro.playerHD.entity;

import java.util.HashMap;

/**
 * Result of one radio song request, keyed by channel id (the channel's fmid as a Long): the
 * songs (ArrayList of KGSong) and the paging offset string the server returned for that channel.
 * Both maps start empty, so a failed request leaves an empty result.
 */
public final class FmSongsResult {
    public final HashMap songs = new HashMap();
    public final HashMap offsets = new HashMap();
}
