package com.zaltatro.playerHD.utils;

import android.content.Context;

import java.util.List;

/**
 * Small layout and list helpers.
 */
public final class ChannelUtils {

    /**
     * Density-independent pixels to pixels, rounded: 48 at density 1.5 gives 72.
     */
    public static int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5F);
    }

    /**
     * True when the list is not null and index lies in 0..size-1.
     */
    public static boolean isValidIndex(List list, int index) {
        return list != null && index >= 0 && index < list.size();
    }
}
