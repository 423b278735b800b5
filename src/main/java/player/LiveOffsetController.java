/*
 * Declares setting, reading and resetting a target live offset, plus a speed adjustment computed
 * from current and target offsets.
 */
package player;

public interface LiveOffsetController {
    void setTargetLiveOffset(long targetLiveOffsetMs);

    long getTargetLiveOffset();

    void setPlaybackListener(com.google.android.exoplayer2.MediaItem.LiveConfiguration listener);

    void resetLiveOffset();

    float getSpeedAdjustment(long liveOffsetUs, long targetLiveOffsetUs);
}
