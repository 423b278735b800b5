/*
 * Declares a load-control contract: lifecycle callbacks for prepared, stopped and released, an
 * allocator, and the buffered duration. It also decides whether playback should start, from
 * buffered duration, speed, rebuffering state and target live offset, and whether loading should
 * continue. onTracksSelected receives the renderer, track group and selection arrays.
 */
package player;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

public interface PlaybackLoadControl {

    void onPrepared();

    void onStopped();

    void onReleased();

    com.google.android.exoplayer2.upstream.Allocator getAllocator();

    long getBufferedDurationUs();

    boolean shouldStartPlayback(long bufferedDurationUs,
                                float playbackSpeed,
                                boolean rebuffering,
                                long targetLiveOffsetUs);

    boolean shouldContinueLoadingAt(long positionUs,
                                    long bufferedDurationUs,
                                    float playbackSpeed);

    boolean shouldContinueLoading();

    void onTracksSelected(com.google.android.exoplayer2.Renderer[] renderers,
                          TrackGroupArray trackGroups,
                          ExoTrackSelection[] trackSelections);
}
