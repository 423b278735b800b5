// Stand-in for the GPU filter library (a renderer that can't be had): called members only; it hands back the frame it is given.
package com.cyberlink.clgpuimage.cosmetic;

public class CLMakeupLive3DFilter {
    public static class LiveEarringMetadata {
    }

    public static class LiveObject3DMetadata {
    }

    public enum a_2 {
    }

    public enum b_2 {
    }
}
