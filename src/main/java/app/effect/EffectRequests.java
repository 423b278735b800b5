package app.effect;

import app.vto.HandARParameters;

/**
 * Fills a usage event from what an applier applied.
 */
public final class EffectRequests {
    private EffectRequests() {
    }

    /** The product and SKU of a hand try-on (ring, watch, bracelet). */
    public static void addHandParameter(HandARParameters parameters, EffectRequest request) {
        request.productGuids.add(parameters.productGuid);
        request.skuGuids.add(parameters.skuGuid);
    }
}
