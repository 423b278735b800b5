package app.makeup2;

import com.renvivel.perfectlib.jniproxy.UIShimmer;

/**
 * What a lipstick effect is drawn with: its style and levels, the pattern's gloss, shimmer and transparency, and the
 * two colour levels the effect adjusts.
 */
public final class LipstickPayload {
    public final MakeupData.LipstickInfo info;
    public final int gloss;
    public final UIShimmer shimmer;
    public final int transparency;
    public int firstLevel;
    public int secondLevel;

    public LipstickPayload(MakeupData.LipstickInfo info, int gloss, UIShimmer shimmer, int transparency) {
        this.info = info;
        this.gloss = gloss;
        this.shimmer = shimmer;
        this.transparency = transparency;
    }

    public void setColorAdjustments(int firstLevel, int secondLevel) {
        this.firstLevel = firstLevel;
        this.secondLevel = secondLevel;
    }
}
