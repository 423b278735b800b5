// Stand-in for the GPU filter library (a renderer that can't be had): called members only; it hands back the frame it is given.
package com.cyberlink.clgpuimage.cosmetic;

public class CLMakeupLiveEyeContactFilter {
    public static class LiveEyeContactMetadata {
    }

    /** The lens metadata of the face drawn next; the stand-in keeps it. */
    public Object metadata;

    public void L(Object metadata) {
        this.metadata = metadata;
    }
}
