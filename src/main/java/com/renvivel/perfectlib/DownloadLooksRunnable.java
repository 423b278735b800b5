/*
 * Runnable that defers reporting initial download progress: when run, it passes the captured
 * callback and total look count to LookHandler.reportInitialProgress.
 */
package com.renvivel.perfectlib;

public final class DownloadLooksRunnable implements Runnable {
    public final LookHandler.DownloadLooksCallback mCallback;
    /**
     * A primitive int copied at construction, so its value stays fixed for this runnable.
     */
    public final int mTotalLooks;

    public DownloadLooksRunnable(LookHandler.DownloadLooksCallback callback, int totalLooks) {
        mCallback = callback;
        mTotalLooks = totalLooks;
		
    }

    public static Runnable create(LookHandler.DownloadLooksCallback callback, int totalLooks) {
        return new DownloadLooksRunnable(callback, totalLooks);
    }

    @Override
    public void run() {
        LookHandler.reportInitialProgress(mCallback, mTotalLooks);
    }
}
