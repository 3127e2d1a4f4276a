/*
 * Shows scan settings. A header row holds a checkbox for the time filter stored through AppUtils,
 * and a single adapter row opens ScanFilterFolderActivity. Tapping the header row flips the stored
 * setting and the checkbox together; the checkbox also has its own click listener.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;

import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;
import java.util.List;

public class ScanSettingActivity extends BaseCommonTitleBarListActivity {

    private ScanSettingItemAdapter settingAdapter;

    private ImageButton backButton;

    private View headerView;

    @Override
    protected final void onListItemClick(ListView l, View v, int position, long id) {
        // List positions count the header, so position 0 is the header view and the single adapter
        // item arrives as 1. Any position other than 0 opens the folder filter screen.
        if (position == 0) {
            CheckBox checkbox = (CheckBox) headerView.findViewById(R.id.scan_folder_checkbox);
            // The new value is decided by the stored setting, not the checkbox, and is then pushed
            // to both.
            if (AppUtils.isFilterTime(this)) {
                AppUtils.setFilterTime(this, false);
                checkbox.setChecked(false);
            } else {
                AppUtils.setFilterTime(this, true);
                checkbox.setChecked(true);
            }
        } else {
            Intent i = new Intent(this, ScanFilterFolderActivity.class);
            startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_setting_activity);
        findViewById(R.id.cb_selectall).setVisibility(View.GONE);
        List<ScanSettingItem> list = new ArrayList<ScanSettingItem>();
        list.add(new ScanSettingItem(this, this.getResources().getString(R.string.scan_filter_flders)));
        settingAdapter = new ScanSettingItemAdapter(this, this, list);
        backButton = (ImageButton) findViewById(R.id.common_title_back_button);
        backButton.setOnClickListener(new ScanSettingBackListener(this));
        headerView = getLayoutInflater().inflate(R.layout.scan_setting_item, null);
        setTitleText(R.string.title_scan_setting);
        // The header is added before setListAdapter, which older ListView versions require.
        getListView().addHeaderView(headerView);
        CheckBox checkbox = (CheckBox) headerView.findViewById(R.id.scan_folder_checkbox);
        // The checkbox starts from the stored setting each time the activity is created.
        checkbox.setChecked(AppUtils.isFilterTime(this));
        checkbox.setOnClickListener(new ScanSettingToggleListener(this, checkbox));
        setListAdapter(settingAdapter);
    }
}
