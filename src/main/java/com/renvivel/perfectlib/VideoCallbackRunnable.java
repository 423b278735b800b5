/*
 * Runnable that keeps a VideoCallback and a long timestamp together so
 * VideoCallbackAdapter.deliverFrameEncoded receives both when the runnable runs, on whichever
 * thread executes it.
 */
package com.renvivel.perfectlib;

public final class VideoCallbackRunnable implements Runnable {
    public final MakeupCam.VideoCallback mCallback;
    /**
     * A primitive long copied at construction, so the timestamp stays fixed.
     */
    public final long mTimestampNs;

    public VideoCallbackRunnable(MakeupCam.VideoCallback callback, long timestampNs) {
        mCallback = callback;
        mTimestampNs = timestampNs;
    }

    public static Runnable create(MakeupCam.VideoCallback callback, long timestampNs) {
        return new VideoCallbackRunnable(callback, timestampNs);
    }

    @Override
    public void run() {
        VideoCallbackAdapter.deliverFrameEncoded(mCallback, mTimestampNs);
    }
}
