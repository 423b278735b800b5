package com.renvivel.perfectlib;

import com.renvivel.videoconsultsdk.api.StreamingSinkMakeupCam;
import com.renvivel.videoconsultsdk.api.VideoCaptureSource;

/**
 * Video capture source for a MakeupCam streaming sink.
 *
 */
public final class MakeupCamCaptureSource // NOPMD
    implements VideoCaptureSource<StreamingSinkMakeupCam> {

    /**
     * Created once per capture source and final, so every caller reads the same filter object.
     */
    public final com.renvivel.videoconsultsdk.api.VideoConsultFilter source = new com.renvivel.videoconsultsdk.api.VideoConsultFilter();
}
