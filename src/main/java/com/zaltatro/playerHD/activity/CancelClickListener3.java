/*
 * Cancel action for LyricMoreOptionActivity: it finishes the activity without broadcasting the
 * selected lyric, unlike ChangeLyricClickListener.
 */
package com.zaltatro.playerHD.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class CancelClickListener3 implements OnClickListener
{
	final LyricMoreOptionActivity activity;

	CancelClickListener3(LyricMoreOptionActivity lyricmoreoptionactivity)
	{
		activity = lyricmoreoptionactivity;
	}

	@Override
	public final void onClick(View paramAnonymousView)
	{
		activity.finish();
	}
}
