package com.zaltatro.playerHD.constant;

/**
 * Preference keys shared across screens.
 */
public final class Constants {
    /**
     * Version of the radio channel list last saved to the database.
     */
    public static final String CHANNEL_LIST_VERSION = "channel_list_version";

    private Constants() {
    }
}
