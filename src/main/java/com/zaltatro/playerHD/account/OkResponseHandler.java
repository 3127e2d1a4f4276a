/*
 * Response handler built with an int value. onResponse decodes the body with the platform default
 * charset and compares it to "OK", ignoring case, and onResult does nothing.
 */
package com.zaltatro.playerHD.account;

public final class OkResponseHandler implements ResponseHandler{
	
	private int value ;

	public OkResponseHandler(int value) {
		this.value = value ;
	}

	@Override
	public final void onResponse(byte[] bytes) {
		if (bytes == null || bytes.length <= 0) {
			return;
		}
		String body = new String(bytes);

		if ("OK".equalsIgnoreCase(body)) {
			int action = value;
		}
	}

	@Override
	public final void onResult(Object result) {		
	}

}
