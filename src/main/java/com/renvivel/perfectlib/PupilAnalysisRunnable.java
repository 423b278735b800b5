/*
 * Runnable that delivers one pupil analysis result: run() passes the captured callback, PupilData
 * and PupilQualityCheck to MakeupCam.notifyPupilAnalysis.
 */
package com.renvivel.perfectlib;

public final class PupilAnalysisRunnable implements Runnable {
    public final MakeupCam.PupilAnalysisCallback callback;
    public final PupilData data;
    public final PupilQualityCheck check;

    public PupilAnalysisRunnable(final MakeupCam.PupilAnalysisCallback callback, final PupilData data, final PupilQualityCheck check) {
        this.callback = callback;
        this.data = data;
        this.check = check;
    }

    public static Runnable create(final MakeupCam.PupilAnalysisCallback callback, final PupilData data, final PupilQualityCheck check) {
        return new PupilAnalysisRunnable(callback, data, check);
    }

    @Override
    public final void run() {
        // All three values are fixed at construction, so each run() delivers the same result.
        MakeupCam.notifyPupilAnalysis(this.callback, this.data, this.check);
    }
}
