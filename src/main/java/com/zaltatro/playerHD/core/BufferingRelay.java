/*
 * Relays buffering callbacks for an FFMpegPlayerAdapter, keeping the adapter so the callback can
 * read its listener fields.
 */
package com.zaltatro.playerHD.core;

final class BufferingRelay
	implements BufferingUpdateListener
{

	final FFMpegPlayerAdapter owner;
	
	 BufferingRelay(FFMpegPlayerAdapter adapter)
	{
		owner = adapter;
	}

	@Override
	public final void onBufferingUpdate()
	{
		if (owner.bufferingListener != null){
			// the listener is not notified here
		}
	}
}
