/*
 * Runs a one-file media scan for KGSongScanner: once connected it scans scanPath with the MIME
 * type from MediaPathChecker, and on completion it disconnects. Both callbacks hold scanLock and
 * do nothing while the connection field is null.
 */
package com.zaltatro.playerHD.utils;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
	final KGSongScanner scanner;

	MediaScanListener(KGSongScanner handler) {
		scanner = handler;
	}

	@Override
	public final void onMediaScannerConnected() {
		synchronized (scanner.scanLock) {
			MediaScannerConnection connection = scanner.mediaScannerConnection;
			if (connection != null) {
				connection.scanFile(scanner.scanPath, MediaPathChecker.getMimeType(scanner.scanPath));
			}
		}
	}

	@Override
	public final void onScanCompleted(String path, Uri uri) {
		synchronized (scanner.scanLock) {
			MediaScannerConnection connection = scanner.mediaScannerConnection;
			if (connection != null)
				connection.disconnect();
		}
	}
}
