/*
 * Drives an android.media.audiofx.Equalizer entirely through reflection, so the class and its
 * methods are looked up at run time rather than linked at compile time. The constructor builds the
 * equalizer for a given audio session and sets enabled only when that succeeds. Every other method
 * checks enabled first and falls back to -1 or an empty array when it is false or when the
 * reflective call throws. SystemMediaPlayerAdapter reads the band range and band count from it
 * before setting levels.
 */
package com.zaltatro.playerHD.core;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class EqualizerWrapper {

    Class equalizerClass = null;
    /**
     * Set to true only after a two-parameter constructor returned an instance; every method below
     * checks it.
     */
    private boolean enabled = false;
    Object equalizer = null;

    public EqualizerWrapper(int audioSessionId) {
        // Any failure here, including the class being absent, is swallowed and leaves enabled
        // false.
        try {
            equalizerClass = Class.forName("android.media.audiofx.Equalizer");
            if (equalizerClass != null) {
                // Every public two-parameter constructor is tried and a later match overwrites
                // equalizer; the arguments are priority 0 and the given session id.
                Constructor<Object>[] c = equalizerClass.getConstructors();
                for(int n=0; n< c.length; n++){
                    Class[] parameterTypes = c[n].getParameterTypes();
                    if(parameterTypes.length == 2) {
                        Constructor constructor = equalizerClass
                                .getConstructor(parameterTypes);
                        equalizer = constructor.newInstance(0, audioSessionId);

                        if (equalizer != null) {
                            enabled = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public int enable() {
        if (enabled) {
            try {
                // getMethod also finds public methods inherited from a superclass, unlike the
                // getDeclaredMethod lookups below.
                Method setEnabledMethod = equalizerClass.getMethod(
                        "setEnabled", boolean.class);

                if (!setEnabledMethod.isAccessible()) {
                    setEnabledMethod.setAccessible(true);
                }
                // The reflective result comes back boxed, so it is cast to Integer and unboxed; -1
                // is returned when disabled or on any exception.
                return ((Integer) setEnabledMethod.invoke(equalizer, true));

            } catch (Exception e) {
                Log.i("111", "" + e.toString());
                return -1;
            }
        } else {
            return -1;
        }
    }

    public void setBandLevel(short band, short level) {
        if (enabled) {
            try {
                // Does nothing when disabled, and a failed call is only logged.
                Method setBandLevelMethod = equalizerClass.getDeclaredMethod(
                        "setBandLevel", short.class, short.class);
                if (!setBandLevelMethod.isAccessible()) {
                    setBandLevelMethod.setAccessible(true);
                }
                setBandLevelMethod.invoke(equalizer, band, level);
            } catch (Exception e) {
                Log.i("111", "" + e.toString());
            }
        }
    }

    public short getNumberOfBands() {
        if (enabled) {
            try {
                Method getNumberOfBandsMethod = equalizerClass
                        .getDeclaredMethod("getNumberOfBands");
                if (!getNumberOfBandsMethod.isAccessible()) {
                    getNumberOfBandsMethod.setAccessible(true);
                }
                // -1 signals either a disabled equalizer or a failed call.
                return ((Short) getNumberOfBandsMethod.invoke(equalizer));
            } catch (Exception e) {
                Log.i("111", "" + e.toString());
            }
        }
        return -1;
    }

    public short[] getBandLevelRange() {
        if (enabled) {
            try {
                Method getBandLevelRangeMethod = equalizerClass
                        .getDeclaredMethod("getBandLevelRange");
                if (!getBandLevelRangeMethod.isAccessible()) {
                    getBandLevelRangeMethod.setAccessible(true);
                }
                return ((short[]) getBandLevelRangeMethod.invoke(equalizer));

            } catch (Exception e) {
                Log.i("111", "" + e.toString());
            }
        }
        // An empty array signals failure, so callers must check its length before indexing into
        // it.
        return new short[0];
    }

}
