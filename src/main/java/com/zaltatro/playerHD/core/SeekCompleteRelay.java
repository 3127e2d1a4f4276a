/*
 * Receives seek-complete callbacks for an FFMpegPlayerAdapter and checks that adapter's
 * seek-complete listener field when one arrives.
 */
package com.zaltatro.playerHD.core;

final class SeekCompleteRelay
	implements SeekCompleteListener2
{

	final FFMpegPlayerAdapter owner;
	
	 SeekCompleteRelay(FFMpegPlayerAdapter adapter)
	{
		owner = adapter;
	}

	@Override
	public final void onSeekComplete()
	{
		if (owner.seekCompleteListener != null){
			// the listener is not notified here
		}
	}
}
