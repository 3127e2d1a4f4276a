/*
 * Passes prepared callbacks on to the prepared listener of the FFMpegPlayerAdapter it holds,
 * skipping the call while none is set.
 */
package com.zaltatro.playerHD.core;

final class PreparedRelay
	implements PreparedListener2
{

	final FFMpegPlayerAdapter owner;
	
	PreparedRelay(FFMpegPlayerAdapter adapter)
	{
		owner = adapter;
	}

	@Override
	public final void onPrepared()
	{
		if (owner.preparedListener != null){
			owner.preparedListener.onPrepared();
		}
	}
}
