package player;

/**
 * The player that a story's video layer drives: the members of the media player that VideoLayerView calls.
 */
public interface VideoPlayer {
    void setPlayWhenReady(boolean playWhenReady);

    void seekTo(long positionMs);

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    void stop();

    void release();
}
