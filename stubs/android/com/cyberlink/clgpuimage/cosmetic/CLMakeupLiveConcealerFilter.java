// Stand-in for the GPU filter library (a renderer that can't be had): called members only; it hands back the frame it is given.
package com.cyberlink.clgpuimage.cosmetic;

public class CLMakeupLiveConcealerFilter {
    public enum ConcealerMode {
        CONCEALER_MODE_SPOT_DARK_CIRCLE
    }

    public static class LiveConcealerMetadata {
    }
}
