/*
 * Adapts a MakeupCam.PupilAnalysisCallback to the PupilCallbacks.PupilListener interface: each
 * onPupilAnalyzed event, with its progress state and face quality result, is passed to
 * MakeupCam.postPupilAnalysis along with the captured callback.
 */
package com.renvivel.perfectlib;

import app.makeup2.FaceQualityResult;
import app.makeup2.PupilCallbacks;
import app.makeup2.ProgressState;

public final class PupilAnalysisConsumer implements PupilCallbacks.PupilListener {
    public final MakeupCam.PupilAnalysisCallback callback;

    public PupilAnalysisConsumer(MakeupCam.PupilAnalysisCallback callback) {
        this.callback = callback;
    }

    public static PupilCallbacks.PupilListener create(MakeupCam.PupilAnalysisCallback callback) {
        return new PupilAnalysisConsumer(callback);
    }

    @Override
    public final void onPupilAnalyzed(ProgressState state, FaceQualityResult result) {
        // State and result are forwarded unchanged.
        MakeupCam.postPupilAnalysis(this.callback, state, result);
    }
}
