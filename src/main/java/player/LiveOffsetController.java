package player;

/**
 * The target offset is in milliseconds, while getSpeedAdjustment takes microseconds.
 */
public interface LiveOffsetController {
    void setTargetLiveOffset(long targetLiveOffsetMs);

    long getTargetLiveOffset();

    void setPlaybackListener(com.fentavio.peltedor.exoplayer2.common.f_2.g_2 listener);

    void resetLiveOffset();

    float getSpeedAdjustment(long liveOffsetUs, long targetLiveOffsetUs);
}
