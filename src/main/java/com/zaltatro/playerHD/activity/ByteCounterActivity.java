/*
 * Shows per-network traffic totals in a dialog. The totals are formatted by AppUtils from the
 * "bytecounter" preferences, along with the time counting began. OK zeroes the four counters,
 * records the current time as the new start, shows a confirmation and closes.
 */
package com.zaltatro.playerHD.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.TrafficCounter;
import com.zaltatro.playerHDyy.R;

public class ByteCounterActivity extends BaseDialogActivity {
   @Override
   protected final void onOkClick(View view) {
      super.onOkClick(view);
      // Same preferences file that onCreate reads the start time from.
      SharedPreferences preferences = this.getSharedPreferences("bytecounter", 3);
      preferences.edit().putLong("wifi", 0L).commit();
      preferences.edit().putLong("2G", 0L).commit();
      preferences.edit().putLong("3G", 0L).commit();
      preferences.edit().putLong("unknown", 0L).commit();
      // Called after the four counters are zeroed, to record the new start time.
      AppUtils.saveCurrentDateTime(this);
      Toast.makeText(this, this.getString(R.string.bytecount_reset_successful), 1000).show();
      this.finish();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.byte_count_activity);
      this.setTitleText(this.getString(R.string.bytecount_title));
      this.setOkText(R.string.bytecount_reset);
      // Runs before the four counts are read, so any traffic it saves is included in the shown
      // figures.
      TrafficCounter.saveTraffic();
      String wifiBytes = AppUtils.getFormattedByteCount(this, "wifi");
      String bytes3G = AppUtils.getFormattedByteCount(this, "3G");
      String bytes2G = AppUtils.getFormattedByteCount(this, "2G");
      String otherBytes = AppUtils.getFormattedByteCount(this, "unknown");
      // Shows an empty time when no "datetime" value has been stored yet.
      String dateTime = this.getSharedPreferences("bytecounter", 3).getString("datetime", "");
      ((TextView)this.findViewById(R.id.bytecount_datetime)).setText(this.getString(R.string.bytecount_begin_time, new Object[]{dateTime}));
      ((TextView)this.findViewById(R.id.wifi_len)).setText(wifiBytes);
      ((TextView)this.findViewById(R.id.G2_len)).setText(bytes2G);
      ((TextView)this.findViewById(R.id.G3_len)).setText(bytes3G);
      ((TextView)this.findViewById(R.id.other_len)).setText(otherBytes);
   }
}
