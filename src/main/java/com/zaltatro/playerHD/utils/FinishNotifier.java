package com.zaltatro.playerHD.utils;

/**
 * Calls an OnFinishedListener when run; a null listener is skipped.
 */
final class FinishNotifier implements Runnable {
    private final OnFinishedListener listener;

    FinishNotifier(OnFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onFinished();
        }
    }
}
