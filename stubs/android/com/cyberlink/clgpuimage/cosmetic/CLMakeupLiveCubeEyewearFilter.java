// Stand-in for the GPU filter library (a renderer that can't be had): called members only; it hands back the frame it is given.
package com.cyberlink.clgpuimage.cosmetic;

public class CLMakeupLiveCubeEyewearFilter {
    public static class LiveCubeEyewearMetaData {
    }

    /** How cube-mapped eyewear is placed and lit (template values). */
    public static class CubeRenderConfig {
        public float[] frontLeftAnchor = new float[2];
        public float[] frontRightAnchor = new float[2];
        public float[] leftEarAnchor = new float[2];
        public float[] leftFrontAnchor = new float[2];
        public float[] rightEarAnchor = new float[2];
        public float[] rightFrontAnchor = new float[2];
        public float eyewearScale = 1.0f;
        public float leftSideDegree;
        public float rightSideDegree;
        public float frontScale = 1.0f;
        public float leftScale = 1.0f;
        public float rightScale = 1.0f;
        public float depth;
        public float frameLength = 140.0f;
        public float bridgeLength = 18.0f;
        public float templeLength = 140.0f;
        public float frameTotalWidth = 140.0f;
        public float envMode;
        public float envTileX = 1.0f;
        public float envTileY = 1.0f;
        public float envIntensity;
        public float envFrameMode;
        public float envFrameTileX = 1.0f;
        public float envFrameTileY = 1.0f;
        public float envFrameIntensity;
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
