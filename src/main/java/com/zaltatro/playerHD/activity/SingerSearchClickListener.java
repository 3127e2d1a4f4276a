/*
 * Click handler that hides the soft keyboard tied to the title finish button, then dispatches the
 * activity's stored backKeyEvent4, so the click behaves like that key event.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;

final class SingerSearchClickListener
        implements View.OnClickListener
{
    final SingerSearchActivity activity;

    SingerSearchClickListener(SingerSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        SingerSearchActivity.hideSoftInput(this.activity, this.activity.titleFinishButton);
        this.activity.dispatchKeyEvent(this.activity.backKeyEvent4);
    }
}
