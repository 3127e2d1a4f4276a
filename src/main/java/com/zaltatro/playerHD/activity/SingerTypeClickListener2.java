/*
 * Opens the singer list for a tapped singer category. Offline taps only show a toast. Online taps
 * read the item position from the view's tag and count the click. They then record a click report
 * with the category title and start SingerListActivity with that title and the category id.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.statistics.StatType;
import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;

/**
 * 各种歌手分类点击
 *
 */
final class SingerTypeClickListener2 implements View.OnClickListener {
    
    final SingerTypeActivity activity;
    
    SingerTypeClickListener2(SingerTypeActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        if (!KugouApplicationHD.isOnlineMode()) {
            activity.showToast(R.string.offline_tips);
            return;
        }
        int position;
        Object object = v.getTag(R.id.singer_type_img);
        // The position comes from the tag stored under R.id.singer_type_img when that tag is set
        // and its text is not empty; otherwise it comes from the view's plain tag. Either tag must
        // hold an Integer, or the cast fails.
        if(object != null &&  !TextUtils.isEmpty(object.toString())){
            position = (Integer)v.getTag(R.id.singer_type_img);
        }else {
            position = (Integer) v.getTag();
        }
        StatType.YUEKU_TAB_CLASSIFICATION.count++;
        String tag = activity.adapter.getType(position).getTitle();

        ClickReport report = new ClickReport(activity, StatEvent.CLICK_MUSICSINGER,
                tag);

        ServiceBridge.addRecord(report);

        int type = activity.adapter.getType(position).getId();

        Intent intent = new Intent(activity, SingerListActivity.class)
                .putExtra("start_activity_mode", 1)
                .putExtra("title_key", tag)
                .putExtra("title_type_key", (short) 2)
                .putExtra("type", type);

        activity.startActivity(intent);

    }

}
