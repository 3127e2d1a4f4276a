/*
 * Completion callback whose onFinished resumes playback through ServiceUtil; the stored activity
 * is not used by the callback.
 */
package com.zaltatro.playerHD.activity;

import com.zaltatro.playerHD.utils.OnFinishedListener;
import com.zaltatro.playerHD.utils.ServiceUtil;

final class CloudMusicListFinishCallback
	implements OnFinishedListener
{
	final CloudMusicListActivity activity;
	
	CloudMusicListFinishCallback(CloudMusicListActivity listActivity)
	{
		super();
		activity = listActivity;
	}

	public final void onFinished()
	{
		ServiceUtil.resumePlayback();
	}
}
