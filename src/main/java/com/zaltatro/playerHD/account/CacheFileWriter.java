/*
 * Writes a non-empty response body to the file path held in the static AppConfig.filePath field,
 * replacing the file's contents. onResult does nothing, so bytes reach disk only through
 * onResponse.
 */
package com.zaltatro.playerHD.account;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class CacheFileWriter implements ResponseHandler {
    final AppConfig owner;

    CacheFileWriter(AppConfig appConfig) {
        this.owner = appConfig;
    }

    @Override
    public final void onResult(Object obj) {
    }

    @Override
    public final void onResponse(byte[] bytes) {
        // Null or empty bodies are skipped, so a file already on disk is not truncated to nothing.
        if (bytes != null && bytes.length > 0) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(new File(AppConfig.filePath));
                try {
                    fileOutputStream.write(bytes);
                } finally {
                    fileOutputStream.close();
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e2) {
            }
        }
    }
}
