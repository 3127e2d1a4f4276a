/*
 * Fixed Player policy: Wi-Fi network type, no mobile data, resumable, not streaming and always
 * available, with a timeout of 300, a 102400-byte buffer and 2 retries. Each getter returns a
 * literal and does not read the fields below.
 */
package com.zaltatro.model;

public class DefaultDownloadPolicy
        implements Player {
    private final int blockSize = 102400;
    private final int retryCount = 2;
    private final int timeout = 300;

    @Override
    public long getTimeout() {
        return 300L;
    }

    @Override
    public boolean isMobileAllowed() {
        return false;
    }

    @Override
    public boolean isResumable() {
        return true;
    }

    @Override
    public NetworkType getNetworkType() {
        return NetworkType.WIFI;
    }

    @Override
    public int getBufferSize() {
        return 102400;
    }

    @Override
    public int getRetryCount() {
        return 2;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    /**
     * Delegates to getRetryCount, so a subclass that overrides that method changes this result
     * too.
     */
    @Override
    public int getMaxRetry() {
        return getRetryCount();
    }
}
