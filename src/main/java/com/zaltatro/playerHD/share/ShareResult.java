/*
 * Mutable holder that ShareResponseHandler fills for ShareUploader to read; null means no value.
 */
package com.zaltatro.playerHD.share;

final class ShareResult {
	
	String result = null;

}
