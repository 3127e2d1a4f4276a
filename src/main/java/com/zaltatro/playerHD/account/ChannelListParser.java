/*
 * Turns a channel-list JSON reply into SongDetail entries and detects whether the reply differs
 * from the copy kept on disk. onResponse must run before onResult: it stores the raw bytes and
 * their UTF-8 text, and parseChannels reads that text rather than anything in its argument.
 * parseChannels appends one entry per item of "data" to the caller's list, then compares the reply
 * text with the channel file. On a difference it exposes the raw bytes through getCachedBytes and
 * sets the flag read by isChanged; this class never writes the file itself.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.SongDetail;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.statistics.DeviceEventTask;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelListParser implements ResponseHandler {
   /**
    * Set once a reply differs from the cached file; nothing in this class sets it back to false,
    * so it stays true for later replies too.
    */
   private boolean changed = false;
   /**
    * Raw reply bytes, kept only when they differ from the channel file; null until such a reply is
    * parsed.
    */
   private byte[] cachedBytes;
   private byte[] responseBytes;
   private String responseText;

   public final byte[] getCachedBytes() {
      return this.cachedBytes;
   }

   public final boolean isChanged() {
      return this.changed;
   }

   /**
    * Version of the channel list held: the reply carries no version number, so the hash of the
    * reply text stands for it. It differs exactly when isChanged compares a different text, and
    * is 0 before any reply.
    */
   public final int getVersion() {
      return this.responseText == null ? 0 : this.responseText.hashCode();
   }

   @Override
   public final void onResponse(byte[] bytes) {
      try {
         // The bytes are stored before decoding, so if decoding fails they are kept while
         // responseText still holds the previous reply's text.
         this.responseBytes = bytes;
         this.responseText = new String(bytes, "utf-8");
      } catch (UnsupportedEncodingException e) {
         AppLog.debug(e.getMessage());
      }

   }

   @Override
   public final void onResult(Object result) {
      // The result must be an ArrayList or null; anything else throws ClassCastException here.
      this.parseChannels((ArrayList)result);
   }

   public final void parseChannels(ArrayList list) {
      // A null list, or a reply text that is missing or empty, makes the call do nothing.
      if(list != null) {
         if(!TextUtils.isEmpty(this.responseText)) {
            try {
               JSONObject root = new JSONObject(this.responseText);
               // A status of "0" ends parsing with the list untouched and the file not checked; a
               // missing status key throws JSONException and is handled below.
               if("0".equals(root.getString("status"))) {
                  return;
               }

               int recordCount = root.getInt("recordcount");
               JSONArray data = root.getJSONArray("data");
               int count = data.length();
               if(count > 0) {
                  // A missing or mistyped key in any item throws, but the entries already added
                  // for earlier items stay in the list.
                  for(int i = 0; i < count; ++i) {
                     SongDetail channel = new SongDetail();
                     JSONObject item = data.getJSONObject(i);
                     // Every entry gets the same top-level record count; e.g. recordcount 40 with
                     // 3 items gives priority 40 on all three.
                     channel.setPriority(recordCount);
                     channel.setTags(item.getString("addtime"));
                     channel.setYear(item.getInt("description"));
                     channel.setChecksum(item.getString("classname"));
                     channel.setSourcePath(item.getString("fmname"));
                     channel.setShareUrl(item.getString("isnew"));
                     channel.setDuration(item.getInt("fmtype"));
                     channel.setTrackNo(item.getInt("heat"));
                     channel.setBitrate(item.getInt("fmid"));
                     channel.setGenre(item.getString("imgurl"));
                     channel.setFileSize(item.getInt("classid"));
                     list.add(channel);
                  }

                  String path = StoragePaths.channelPath;

                  // Compare the response with the cached channel file and keep it if it differs
                  try {
                     FileUtils.createFile(path, 0);
                     byte[] cached = FileUtils.readFile(path);
                     // Decoded text is compared, so a reply that differs from the cached file in
                     // any character, e.g. a changed heat value, marks the list changed.
                     if(!this.responseText.equals(new String(cached, "UTF-8"))) {
                        this.cachedBytes = this.responseBytes;
                        this.changed = true;
                     }
                  } catch (Exception e) {
                     // Any failure while creating, reading or decoding the cache removes the file
                     // and leaves changed and cachedBytes as they were.
                     FileUtils.deleteFile(path);
                  }
               }
            } catch (JSONException e) {
               AppLog.debug(e.getMessage());
               // A parse failure is reported as a device event built from fixed counters and sent
               // off the calling thread.
               CountTriple event = new CountTriple();
               event.setThird(0);
               event.setFirst(23);
               event.setSecond(0);
               BackgroundRunner.runInBackground(new DeviceEventTask(KugouApplicationHD.getContext(), event));
            }

         }
      }
   }
}
