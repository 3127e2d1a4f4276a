/*
 * Equalizer state that setEqualizer packs for the native side: ten band gains, a preamp and an
 * on/off flag.
 */
package com.zaltatro.playerHD.core;

public final class EqualizerSettings {
    public int[] bandGains = new int[10];
    public boolean enabled = false;
    public int preamp = 0;
}
