/*
 * Runnable that carries a progress, a max and an animate flag and applies them to the bar when
 * run. It then stores itself in the bar's refreshRunnable, where setParams can load new values
 * into the same instance before it runs again.
 */
package com.zaltatro.playerHD.widget;

final class VerticalProgressUpdater implements Runnable {
    final VerticalProgressBar progressBar;
    private int max;
    private int progress;
    private boolean animate;

    VerticalProgressUpdater(VerticalProgressBar progressBar, int progress, int max,
            boolean animate) {
        super();
        this.progressBar = progressBar;
        this.progress = progress;
        this.max = max;
        this.animate = animate;
    }

    public final void setParams(int progress, int max, boolean animate) {
        this.progress = progress;
        this.max = max;
        this.animate = animate;
    }

    public final void run() {
        progressBar.setParams(progress, max, animate);
        progressBar.refreshRunnable = this;
    }
}
