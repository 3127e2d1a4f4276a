/*
 * Forwards a tapped item's position to the activity's static onSpecialItemClick, which does the
 * handling; the parent, view and id are not used.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.widget.AdapterView;

final class SingerItemClickListener implements AdapterView.OnItemClickListener{

    final SingerSingleAudioAndSpecialActivity activity;
    
   SingerItemClickListener(SingerSingleAudioAndSpecialActivity activity){
       this.activity = activity;
   }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        SingerSingleAudioAndSpecialActivity.onSpecialItemClick(activity, position);
        
    }

}
