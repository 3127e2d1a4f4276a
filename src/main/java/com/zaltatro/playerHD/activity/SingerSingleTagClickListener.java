/*
 * Click listener that reads an Integer stored on the view under the R.id.icon tag key and passes
 * it to onSpecialItemClick; views without that tag do nothing.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

import com.zaltatro.playerHDyy.R;

final class SingerSingleTagClickListener
        implements View.OnClickListener
{
    final SingerSingleAudioAndSpecialActivity activity;

    SingerSingleTagClickListener(SingerSingleAudioAndSpecialActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        Object tag = view.getTag(R.id.icon);
        if (tag != null)
            SingerSingleAudioAndSpecialActivity.onSpecialItemClick(this.activity, ((Integer)tag).intValue());
    }
}
