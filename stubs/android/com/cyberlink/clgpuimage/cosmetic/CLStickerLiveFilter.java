// Stand-in for the GPU filter library (a renderer that can't be had): called members only; it hands back the frame it is given.
package com.cyberlink.clgpuimage.cosmetic;

public class CLStickerLiveFilter {
    /** Per face: which sticker decoders restart and which stickers show this frame. */
    public static class StickerData {
        public boolean[] reset_decoder = new boolean[0];
        public boolean[] is_face_sticker_displayed = new boolean[0];
        public boolean[] reset_scene_decoder = new boolean[0];
        public boolean[] is_scene_displayed = new boolean[0];
    }
}
