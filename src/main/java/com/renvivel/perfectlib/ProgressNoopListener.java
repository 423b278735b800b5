/*
 * A shared ProgressListener whose onProgress ignores the reported value and only calls
 * ApplyEffectUtility.ProgressReportingListener.doNothing, for callers that require a listener.
 */
package com.renvivel.perfectlib;

import app.download2.ProgressListener;

public final class ProgressNoopListener implements ProgressListener {
    public static final ProgressNoopListener INSTANCE = new ProgressNoopListener();

    public static ProgressListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onProgress(double d) {
        com.renvivel.perfectlib.ApplyEffectUtility.ProgressReportingListener.doNothing();
    }
}
