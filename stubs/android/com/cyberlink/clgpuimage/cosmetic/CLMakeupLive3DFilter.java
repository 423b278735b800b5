// Stand-in for the GPU filter library (a renderer that can't be had): called members only; it hands back the frame it is given.
package com.cyberlink.clgpuimage.cosmetic;

public class CLMakeupLive3DFilter {
    public static class LiveEarringMetadata {
    }

    public static class LiveObject3DMetadata {
    }

    /** Where 3D eyewear sits on the face (template values; the defaults fit an average frame). */
    public static class MakeupRenderMode {
        public float frameLength = 140.0f;
        public float bridgeLength = 18.0f;
        public float frameTotalWidth = 140.0f;
        public float leftAnchorPosition;
        public float rightAnchorPosition;
    }

    /** How 3D eyewear lenses and frame are drawn; a negative density leaves a lens slot unused. */
    public static class MakeupRenderConfig {
        public int lenColor1;
        public float lenDensity1 = -1.0f;
        public int lenColor2;
        public float lenDensity2 = -1.0f;
        public int lenColor3;
        public float lenDensity3 = -1.0f;
        public boolean lenGradient1;
        public float lenGradient1Position;
        public float lenGradient1Range;
        public boolean lenGradient2;
        public float lenGradient2Position;
        public float lenGradient2Range;
        public boolean hasLens;
        public float frameOpacity = -1.0f;
        public boolean enableFrameOpacity;
    }
}
