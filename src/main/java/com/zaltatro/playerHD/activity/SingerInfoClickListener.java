/*
 * Opens SingerInfoDetailActivity when the intro view is visible, with the singer's name as title
 * and the intro text as detail. Clicks while the intro is hidden or gone do nothing.
 */
package com.zaltatro.playerHD.activity;

import android.content.Intent;
import android.view.View;

final class SingerInfoClickListener implements View.OnClickListener {

    final SingerSingleAudioAndSpecialActivity activity;
    
    SingerInfoClickListener(SingerSingleAudioAndSpecialActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.singerIntroView.getVisibility() == View.VISIBLE) {
            
            Intent intent = new Intent(activity, SingerInfoDetailActivity.class);
            intent.putExtra("title_key", activity.singer.getName());
            intent.putExtra("detail", activity.singerIntroView.getText());
            // The fixed extras 37 and 1 are sent unchanged with every opening.
            intent.putExtra("activity_index_key", 37).putExtra("start_activity_mode", 1);
            activity.startActivity(intent);
        } 
    }
    
}
