/*
 * Passes completion callbacks on to the completion listener of the FFMpegPlayerAdapter it was
 * built with, doing nothing while that listener is null.
 */
package com.zaltatro.playerHD.core;

final class CompletionRelay
	implements CompletionListener2
{

	final FFMpegPlayerAdapter owner;
	
	 CompletionRelay(FFMpegPlayerAdapter adapter)
	{
		owner = adapter;
	}

	@Override
	public final void onCompletion(){
		// The field is read at call time, so a listener set after construction is still reached.
		if (owner.completionListener != null){
			owner.completionListener.onCompletion();
		}
	}
}
