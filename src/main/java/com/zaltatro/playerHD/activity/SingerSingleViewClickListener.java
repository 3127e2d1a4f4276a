package com.zaltatro.playerHD.activity;

import android.view.View;

final class SingerSingleViewClickListener
        implements View.OnClickListener
{
    final SingerSingleAudioAndSpecialActivity activity;

    SingerSingleViewClickListener(SingerSingleAudioAndSpecialActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Uses the clicked view's id as the tab id for switchTab.
        SingerSingleAudioAndSpecialActivity.switchTab(this.activity, view.getId());
    }
}
