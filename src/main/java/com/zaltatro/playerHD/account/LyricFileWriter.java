package com.zaltatro.playerHD.account;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores a downloaded lyric in the given file; saved tells whether a non-empty reply was written.
 */
final class LyricFileWriter implements ResponseHandler {
    final File file;
    boolean saved = false;

    LyricFileWriter(File file) {
        this.file = file;
    }

    @Override
    public final void onResult(Object obj) {
    }

    @Override
    public final void onResponse(byte[] bytes) {
        // An empty reply means the server has no lyric for the song; the stored file is kept.
        if (bytes != null && bytes.length > 0) {
            try {
                File dir = this.file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(this.file);
                try {
                    out.write(bytes);
                } catch (IOException e) {
                    this.file.delete();
                    throw e;
                } finally {
                    out.close();
                }
                this.saved = true;
            } catch (IOException e) {
            }
        }
    }
}
