package player;

import c9.p0_2;

import f9.s_2;

/**
 * Buffer durations and positions passed in and returned here are in microseconds.
 */
public interface PlaybackLoadControl {

    void onPrepared();

    void onStopped();

    void onReleased();

    g9.b_2 getAllocator();

    long getBufferedDurationUs();

    /**
     * The rebuffering flag lets start and restart thresholds differ.
     */
    boolean shouldStartPlayback(long bufferedDurationUs,
                                float playbackSpeed,
                                boolean rebuffering,
                                long targetLiveOffsetUs);

    boolean shouldContinueLoadingAt(long positionUs,
                                    long bufferedDurationUs,
                                    float playbackSpeed);

    boolean shouldContinueLoading();

    void onTracksSelected(u8.o1_2[] renderers,
                          p0_2 trackGroups,
                          s_2[] trackSelections);
}
