/*
 * Bridges VideoEncoder.Listener events to a MakeupCam.VideoCallback by posting each event through
 * AppContext.post instead of calling the callback inline. The two static deliver methods call the
 * callback directly, while the listener methods wrap the callback and the frame or error in
 * runnables before posting them.
 */
package com.renvivel.perfectlib;

import app.context.AppContext;
import video.VideoEncoder;

public class VideoCallbackAdapter
    implements VideoEncoder.Listener
{
    public MakeupCam cam;
    public MakeupCam.VideoCallback callback;

    public VideoCallbackAdapter(MakeupCam cam, MakeupCam.VideoCallback callback)
    {
        this.cam = cam;
        this.callback = callback;
    }

    public static void deliverFrameEncoded(MakeupCam.VideoCallback callback, long frame)
    {
        callback.onFrameEncoded(frame);
    }

    public static void deliverFailure(MakeupCam.VideoCallback callback, Throwable error)
    {
        callback.onFailure(error);
    }

    @Override
    public final void onFrameEncoded(long frame)
    {
        // Posting instead of calling onFrameEncoded inline means the callback runs wherever
        // AppContext.post dispatches, not necessarily on the thread that reported the frame.
        AppContext.post(VideoCallbackRunnable.create(this.callback, frame));
    }

    @Override
    public final void onFailure(Throwable error)
    {
        // Failures take the same posted path as frames, so callers receive both kinds of event
        // through the same dispatch mechanism.
        AppContext.post(ErrorVideoCallbackRunnable.create(this.callback, error));
    }
}
