/*
 * Runnable that, when run, calls VtoPattern.PatternEarrings.returnEmptyList with the captured
 * VtoObject.Callback; it carries no data besides that callback.
 */
package com.renvivel.perfectlib;

public final class VtoPatternTask implements Runnable {
    public final VtoObject.Callback mCallback;

    public VtoPatternTask(VtoObject.Callback callback) {
        mCallback = callback;
		
    }

    public static Runnable create(VtoObject.Callback callback) {
        return new VtoPatternTask(callback);
    }

    @Override
    public void run() {
        VtoPattern.PatternEarrings.returnEmptyList(mCallback);
    }
}
