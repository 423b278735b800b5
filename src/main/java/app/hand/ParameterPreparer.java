package app.hand;

import com.cyberlink.clgpuimage.hand.CLHandARFilter;

/**
 * Readies the hand parameters an applier built before they are rendered: each finger whose nail art
 * was newly loaded gets the picture as the detector's texture. Fingers without new art are left as
 * they are.
 */
public final class ParameterPreparer {

    private ParameterPreparer() {
    }

    public static void prepare(CLHandARFilter.HandARParameters parameters, CLHandARWrapper wrapper) {
        for (int i = 0; i < CLHandARFilter.NAIL_COUNT; i++) {
            CLHandARFilter.NailArtImage art = parameters.nail_art_images[i];
            if (parameters.is_nail_art_image_changed[i] && art != null && art.image != null) {
                art.image = wrapper.toNailArtTexture(art.image);
            }
        }
    }
}
