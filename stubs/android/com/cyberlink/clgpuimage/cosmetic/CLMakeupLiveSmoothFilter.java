// Stand-in for the GPU filter library (a renderer that can't be had): called members only; it hands back the frame it is given.
package com.cyberlink.clgpuimage.cosmetic;

public class CLMakeupLiveSmoothFilter {
    public static class LiveSmoothMetadata {
    }
    public float intensity;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
