/*
 * The song is captured at click time, so the entry queued after the animation is the one shown
 * when the button was pressed, even if visibleSongs changes meanwhile.
 */
package com.zaltatro.playerHD.adapter;

import android.view.View;

import com.zaltatro.download.ui.StatEvent;
import com.zaltatro.download.ui.action.ClickReport;
import com.zaltatro.playerHD.entity.KGSong;
import com.zaltatro.playerHD.service.ServiceBridge;
import com.zaltatro.playerHD.skin.SkinActivity;
import com.zaltatro.playerHD.utils.ViewUtils;
import com.zaltatro.playerHDyy.R;

/**
 * Play-later button: sends the click statistic, then queues the song at the tagged position once
 * the click animation ends.
 */
final class PlayLaterClickListener2 implements View.OnClickListener {
    final LocalAudioAdapter adapter;

    PlayLaterClickListener2(LocalAudioAdapter localAudioAdapter) {
        this.adapter = localAudioAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The position is read from the keyed tag audio_list_adapter_position, not the plain tag;
        // the row binder must set it, or the cast fails.
        int intValue = ((Integer) view.getTag(R.id.audio_list_adapter_position)).intValue();
        KGSong kGSong = (KGSong) this.adapter.visibleSongs.get(intValue);
        // The statistic is recorded immediately, ahead of the animation and the queueing step.
        ServiceBridge.addRecord(new ClickReport(this.adapter.activity, StatEvent.CLICK_PLAY_LATER.setPage(0)));
        SkinActivity activity = this.adapter.activity;
        ViewUtils.playClickAnimation(view, new PlayLaterCallback(this, kGSong));
    }
}
