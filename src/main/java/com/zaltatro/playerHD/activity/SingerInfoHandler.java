/*
 * Updates the singer info area from two message codes. Code 1 shows the singer's image URL as text
 * along with the divider and playing-bar button. Code 2 shows a no-info message naming singerName
 * and hides both. Other codes are ignored.
 */
package com.zaltatro.playerHD.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.playerHDyy.R;

final class SingerInfoHandler extends Handler
{

    final MediaActivity activity;

    SingerInfoHandler(MediaActivity mediaactivity)
    {
        this.activity = mediaactivity;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
            activity.messageText.setVisibility(View.VISIBLE);
            // This reads activity.singer, so that field must be set before message 1 is handled.
            activity.messageText.setText(activity.singer.getImageUrl());
            activity.findViewById(R.id.singerinfo_bottom_divider_view).setVisibility(View.VISIBLE);
            activity.playingBarButton.setVisibility(View.VISIBLE);
            break;

        case 2:
            activity.messageText.setVisibility(View.VISIBLE);
            activity.messageText.setText(activity.getString(R.string.no_singer_info, new Object[] {
                activity.singerName
            }));
            activity.findViewById(R.id.singerinfo_bottom_divider_view).setVisibility(View.GONE);
            activity.playingBarButton.setVisibility(View.GONE);
            break;
        }
    }
}
