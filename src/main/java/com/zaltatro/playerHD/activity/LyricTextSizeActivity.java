/*
 * Shows a dialog that lists lyric text sizes from two parallel resource arrays, with labels and
 * sizes at matching indexes. The starting index comes from PlayerSettings. Tapping a row, directly
 * or through clickListener, stores the chosen size and index, broadcasts the new size and closes
 * the dialog.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltatro.playerHD.config.PlayerSettings;
import com.zaltatro.playerHDyy.R;

public class LyricTextSizeActivity extends BaseDialogActivity implements
        AdapterView.OnItemClickListener {

    private ListView sizeList;
    LyricTextSizeAdapter sizeAdapter;
    int selectedIndex;
    private String[] sizeKeys;
    private int[] sizeValues;
    private final int textSizeMode = 1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case textSizeMode:
                break;
            default:
                break;
            }
        };
    };
    /**
     * The close button finishes the dialog. For other views, getPositionForView finds the
     * containing row, and a view outside the list gives INVALID_POSITION and is ignored. The
     * position is also passed as the id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.common_title_colse_button){
                finish();
            } else {
                int position = sizeList.getPositionForView(v);
                if (position != AdapterView.INVALID_POSITION) {
                    onItemClick(sizeList, v, position, position);
                }
            }
        }
    };

    /**
     * selectedIndex indexes sizeValues, so both arrays must have the same length and order; for
     * example, row 2 applies sizeValues[2]. The int is widened to float for both the setting and
     * the "textSize" extra.
     */
    final void applyTextSize() {
        float textSize = sizeValues[selectedIndex];
        PlayerSettings.setLyricTextSize(this, textSize);
        PlayerSettings.setLyricTextSizeIndex(LyricTextSizeActivity.this, selectedIndex);
        Intent intent = new Intent("com.kugouhd.android.action.lyric_textsize_changed");
        intent.putExtra("textSize", textSize);
        sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.lyric_textsize_activity);
        setTitleText(getString(R.string.lyric_textsize_title));
        sizeKeys = getResources().getStringArray(R.array.lyr_text_size_key_array);
        sizeValues = getResources().getIntArray(R.array.lyr_text_size_value_array);
        sizeList = (ListView) this.findViewById(android.R.id.list);
        selectedIndex = PlayerSettings.getLyricTextSizeIndex(this);
        sizeAdapter = new LyricTextSizeAdapter(this, this, sizeKeys, sizeValues);
        sizeList.setAdapter(sizeAdapter);
        sizeList.setOnItemClickListener(this);
        setOkButtonVisible(false);
        setCancelText(R.string.dialog_cancel);
    }

    /**
     * The size is saved and broadcast before finish, so listeners get the change even though the
     * dialog closes right away.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        selectedIndex = position;
        applyTextSize();
        finish();
    }

}
