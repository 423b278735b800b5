// Stand-in for the GPU filter library (a renderer that can't be had): called members only; it hands back the frame it is given.
package com.cyberlink.clgpuimage.cosmetic;

public class GPUImageBackgroundFilter {
    public static class BackgroundData {
    }

    public final boolean first;
    public final boolean blurred;
    public int backgroundIndex;
    public int foregroundIndex;

    public GPUImageBackgroundFilter(boolean first, boolean blurred) {
        this.first = first;
        this.blurred = blurred;
    }

    public void H(int index) {
        backgroundIndex = index;
    }

    public void S(int index) {
        foregroundIndex = index;
    }
}
