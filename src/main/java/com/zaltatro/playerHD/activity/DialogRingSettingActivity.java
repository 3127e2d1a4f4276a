/*
 * Sets a song as a ringtone, alarm, notification sound or all three. onCreate reads the song from
 * the "song" extra, hides the OK button and, if MediaStore has no row for the song's path, asks
 * KGSongScanner to scan the file. Tapping a row calls setRingType. It looks the song up again by
 * path, sets the matching IS_* flags on its MediaStore row and makes that row the system default
 * for the chosen type or types. It then shows a toast and closes. The list order in ringTypeNames
 * must match the position switch in setRingType.
 */
package com.zaltatro.playerHD.activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.utils.AppLog;
import com.zaltatro.playerHD.utils.KGSongScanner;
import com.zaltatro.playerHD.utils.MediaStoreQuery;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public class DialogRingSettingActivity extends BaseDialogActivity implements AdapterView.OnItemClickListener {
    private RingAdapter adapter;
    /**
     * The order is 0 ringtone, 1 alarm, 2 notification, 3 all, matching setRingType's switch; the
     * toast also reads the type name from here by position.
     */
    ArrayList ringTypeNames;
    View.OnClickListener clickListener = new RingSettingClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_ring_setting_activity);
        setTitleText(R.string.menu_set_ring);

        ListView list = (ListView) findViewById(R.id.dialog_ring_setting_list);
        ringTypeNames = new ArrayList();
        ringTypeNames.add(getString(R.string.menu_ring_ringtone));
        ringTypeNames.add(getString(R.string.menu_ring_alarm));
        ringTypeNames.add(getString(R.string.menu_ring_notification));
        ringTypeNames.add(getString(R.string.menu_ring_all));
        adapter = new RingAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        song = getIntent().getParcelableExtra("song");
        setOkButtonVisible(false);
        
        // Element 0 of the result is the song id; a value of 0 or less means MediaStore has no row
        // for this path yet.
        long[] ret = MediaStoreQuery.getSongAndAlbumIds(this, song.getFilePath());
        if(ret[0] <= 0){//尚未存在于数据库中
            KGSongScanner scanner = KGSongScanner.getInstance(this);
            // setRingType repeats the lookup when a row is tapped; if the row is still missing
            // then, it shows the failure toast.
            scanner.scanFile(song.getFilePath());//将音乐插入mediastore
        }
        
    }

    /** 按列表位置设置对应类型的铃声 */
    final void setRingType(int position) {
        if (song != null) {
            int type;
            // The list position becomes a RingtoneManager type; for example, position 1 gives
            // TYPE_ALARM, and any position outside 0–3 falls back to TYPE_RINGTONE.
            switch (position) {
                case 0:
                    type = RingtoneManager.TYPE_RINGTONE;
                    break;
                case 1:
                    type = RingtoneManager.TYPE_ALARM;
                    break;
                case 2:
                    type = RingtoneManager.TYPE_NOTIFICATION;
                    break;
                case 3:
                    type = RingtoneManager.TYPE_ALL;
                    break;
                default:
                    type = RingtoneManager.TYPE_RINGTONE;
                    break;
            }
           
     
            AppLog.debugWithTag("kugou", "path==" + song.getFilePath() + ",name=" + song.getDisplayName() + ",type=" + type);
           
            
            boolean isSuccess = false;
            // The lookup is repeated rather than kept from onCreate, because the scan started
            // there may have added the row since.
            long[] ret = MediaStoreQuery.getSongAndAlbumIds(this, song.getFilePath());
            long songId =  0;
            if(ret[0] > 0){
                songId = ret[0];
                isSuccess = true;
                ContentValues values = new ContentValues();
                // The id is appended to the external audio URI; for example, id 42 yields
                // .../audio/media/42.
                Uri newUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,songId);
                switch (type) {
                // For TYPE_ALL, one update sets all three flags, then the default is set
                // separately for each of the three types.
                case RingtoneManager.TYPE_ALL:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    // The update is limited to the song's own row through the _ID selection
                    // argument.
                    getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            values, MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(songId)});
                    RingtoneManager.setActualDefaultRingtoneUri(DialogRingSettingActivity.this, RingtoneManager.TYPE_RINGTONE, newUri);
                    RingtoneManager.setActualDefaultRingtoneUri(DialogRingSettingActivity.this, RingtoneManager.TYPE_ALARM, newUri);
                    RingtoneManager.setActualDefaultRingtoneUri(DialogRingSettingActivity.this, RingtoneManager.TYPE_NOTIFICATION, newUri);
                    break;
                case RingtoneManager.TYPE_ALARM:
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            values, MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(songId)});
                    RingtoneManager.setActualDefaultRingtoneUri(DialogRingSettingActivity.this, RingtoneManager.TYPE_ALARM, newUri);
                    break;
                case RingtoneManager.TYPE_NOTIFICATION:
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            values, MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(songId)});
                    RingtoneManager.setActualDefaultRingtoneUri(DialogRingSettingActivity.this, RingtoneManager.TYPE_NOTIFICATION, newUri);
                    break;
                // The default branch covers TYPE_RINGTONE, which position 0 and the fallback both
                // produce.
                default:
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            values, MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(songId)});
                    RingtoneManager.setActualDefaultRingtoneUri(DialogRingSettingActivity.this, RingtoneManager.TYPE_RINGTONE, newUri);
                    break;
                }
            }
           
            // Success means only that the row was found; the results of update and
            // setActualDefaultRingtoneUri are not checked.
            if(isSuccess){
                // The toast names the song and the type; for example, position 2 uses the
                // notification name from ringTypeNames.
                showToast(getString(R.string.set_ring_tip, song.getDisplayName(),
                        ringTypeNames.get(position)));
            }else{
                showToast(getString(R.string.set_ring_tip_failure));
            }
        }
        // finish runs even when song is null, so any tap closes the dialog.
        finish();
    }

    KGSong song;

    @Override
    protected final void onOkClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setRingType(position);
    }

}
