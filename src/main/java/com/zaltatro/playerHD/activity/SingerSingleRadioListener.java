package com.zaltatro.playerHD.activity;

import android.widget.RadioGroup;

final class SingerSingleRadioListener
        implements RadioGroup.OnCheckedChangeListener
{
    final SingerSingleAudioAndSpecialActivity activity;

    SingerSingleRadioListener(SingerSingleAudioAndSpecialActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Passes the checked radio id straight to switchTab as the tab id.
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        SingerSingleAudioAndSpecialActivity.switchTab(this.activity, checkedId);
    }
}
