// Stand-in for the GPU filter library (a renderer that can't be had): called members only; it hands back the frame it is given.
package com.cyberlink.clgpuimage.cosmetic;

public class CLMakeupLiveFilter {
    public static class LiveDynamicRangeMetadata {
    }

    public static class LiveFrameInformation {
    }

    public enum a_2 {
        SMOOTH
    }

    /** Effect switches of the photo renderer; the stand-in keeps them and draws nothing. */
    public final java.util.EnumMap<a_2, Boolean> switches = new java.util.EnumMap<>(a_2.class);
    public final java.util.List<GPUImageBackgroundFilter> backgroundFilters = new java.util.ArrayList<>();
    public final java.util.List<GPUImageBackgroundFilter> secondBackgroundFilters = new java.util.ArrayList<>();
    public float leftPupilDistance;
    public float rightPupilDistance;
    public boolean liveMode = true;
    public int frameRotation;

    public void S(a_2 effect, boolean enabled) {
        switches.put(effect, enabled);
    }

    public void d1(boolean live) {
        liveMode = live;
    }

    public void m0(java.util.List<GPUImageBackgroundFilter> filters, boolean unused) {
        secondBackgroundFilters.clear();
        secondBackgroundFilters.addAll(filters);
    }

    public void Q0(java.util.List<GPUImageBackgroundFilter> filters) {
        backgroundFilters.clear();
        backgroundFilters.addAll(filters);
    }

    public void Z0(float distance) {
        leftPupilDistance = distance;
    }

    public void h1(float distance) {
        rightPupilDistance = distance;
    }

    public void r1(int rotation) {
        frameRotation = rotation;
    }
}
