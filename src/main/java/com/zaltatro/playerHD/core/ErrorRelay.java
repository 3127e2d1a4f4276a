/*
 * Forwards error codes to the FFMpegPlayerAdapter's error listener and returns its answer; with no
 * listener set it returns true, reporting the error as handled.
 */
package com.zaltatro.playerHD.core;

final class ErrorRelay
	implements ErrorListener2
{

	final FFMpegPlayerAdapter owner;
	
	 ErrorRelay(FFMpegPlayerAdapter adapter)
	{
		owner = adapter;
	}

	@Override
	public final boolean onError(int i, int j)
	{
		if (owner.errorListener != null){
			return owner.errorListener.onError(i, j);
		}else{
			return true;
		}
	}
}
