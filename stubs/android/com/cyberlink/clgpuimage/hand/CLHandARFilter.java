// Stand-in for the GPU filter library (a renderer that can't be had): the hand AR filter's parameter
// records, called members only. The records hold what the library sets; nothing is drawn.
package com.cyberlink.clgpuimage.hand;

public class CLHandARFilter {
    /** Number of fingers of one hand: one slot each in the per-nail arrays. */
    public static final int NAIL_COUNT = 5;

    public enum NailFinishType {
        NailFinishCream,
        NailFinishMatte,
        NailFinishSheer,
        NailFinishJelly,
        NailFinishMetallic
    }

    public static class NailFinish {
        public boolean is_enabled;
        public int[] color = new int[3];
        public int transparency;
        public int light_intensity;
        public int diffuse;
        public String skuGuid;
        public String skuItemGuid;
        public String paletteGuid;
        public String wearingStyleGuid;
        public Object payload;
    }

    public static class NailPbrFinish {
        public boolean is_enabled;
        public boolean is_nail_art;
        public int[] color = new int[3];
        public int transparency;
        public int light_intensity;
        public int roughness;
        public int reflection;
        public int contrast;
        public int finish_type;
    }

    public static class NailArtImage {
        public android.graphics.Bitmap image;
    }

    public static class HandARParameters {
        public NailFinish[] nail_finish = new NailFinish[NAIL_COUNT];
        public NailPbrFinish[] nail_pbr_finish = new NailPbrFinish[NAIL_COUNT];
        public NailArtImage[] nail_art_images = new NailArtImage[NAIL_COUNT];
        public boolean[] is_nail_art_image_changed = new boolean[NAIL_COUNT];
        public boolean is_pbr;
        public int skin_smooth_intensity;
        public int skin_smooth_color_intensity;
        public String lookGuid;

        public HandARParameters() {
            for (int i = 0; i < NAIL_COUNT; i++) {
                nail_finish[i] = new NailFinish();
                nail_pbr_finish[i] = new NailPbrFinish();
            }
        }

        /** A copy whose per-nail records can be changed without touching this one. */
        public HandARParameters duplicate() {
            HandARParameters copy = new HandARParameters();
            for (int i = 0; i < NAIL_COUNT; i++) {
                NailFinish f = nail_finish[i];
                NailFinish cf = copy.nail_finish[i];
                cf.is_enabled = f.is_enabled;
                cf.color = f.color.clone();
                cf.transparency = f.transparency;
                cf.light_intensity = f.light_intensity;
                cf.diffuse = f.diffuse;
                cf.skuGuid = f.skuGuid;
                cf.skuItemGuid = f.skuItemGuid;
                cf.paletteGuid = f.paletteGuid;
                cf.wearingStyleGuid = f.wearingStyleGuid;
                cf.payload = f.payload;
                NailPbrFinish p = nail_pbr_finish[i];
                NailPbrFinish cp = copy.nail_pbr_finish[i];
                cp.is_enabled = p.is_enabled;
                cp.is_nail_art = p.is_nail_art;
                cp.color = p.color.clone();
                cp.transparency = p.transparency;
                cp.light_intensity = p.light_intensity;
                cp.roughness = p.roughness;
                cp.reflection = p.reflection;
                cp.contrast = p.contrast;
                cp.finish_type = p.finish_type;
                copy.nail_art_images[i] = nail_art_images[i];
                copy.is_nail_art_image_changed[i] = is_nail_art_image_changed[i];
            }
            copy.is_pbr = is_pbr;
            copy.skin_smooth_intensity = skin_smooth_intensity;
            copy.skin_smooth_color_intensity = skin_smooth_color_intensity;
            copy.lookGuid = lookGuid;
            return copy;
        }
    }
}
