/*
 * Wraps one named, private SharedPreferences file with a single editor made at construction: the
 * put methods queue values on that editor and return this for chaining, and nothing reaches the
 * file until save commits them synchronously and returns whether the write succeeded. Getters read
 * committed values, so queued puts stay invisible to them until save.
 */
package com.zaltatro.playerHD.config;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
   private SharedPreferences.Editor editor;
   private SharedPreferences prefs;

   public PreferenceStore(Context context, String name) {
      this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
      this.editor = this.prefs.edit();
   }

   /**
    * Only queues the wipe; it takes effect, together with any queued puts, at the next save.
    */
   public final void clear() {
      this.editor.clear();
   }

   public final float getFloat(String key, float defaultValue) {
      return this.prefs.getFloat(key, defaultValue);
   }

   public final int getInt(String key, int defaultValue) {
      return this.prefs.getInt(key, defaultValue);
   }

   /**
    * A missing key reads as 0.
    */
   public final long getLong(String key) {
      return this.prefs.getLong(key, 0L);
   }

   public final String getString2(String key, String defaultValue) {
      return this.prefs.getString(key, defaultValue);
   }

   public final PreferenceStore putFloat(String key, float value) {
      this.editor.putFloat(key, value);
      return this;
   }

   public final PreferenceStore putInt(String key, int value) {
      this.editor.putInt(key, value);
      return this;
   }

   public final PreferenceStore putLong(String key, long value) {
      this.editor.putLong(key, value);
      return this;
   }

   public final PreferenceStore putString(String key, String value) {
      this.editor.putString(key, value);
      return this;
   }

   public final boolean save() {
      return this.editor.commit();
   }
}
