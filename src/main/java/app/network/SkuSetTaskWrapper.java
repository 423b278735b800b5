package app.network;

import app.api.ResponseV1;

/**
 * Passed to SkuSetRequest's JSON converter; its type argument is ResponseV1.
 */
public final class SkuSetTaskWrapper extends com.google.gson.reflect.TypeToken<ResponseV1> {

    public SkuSetRequest owner;

    public SkuSetTaskWrapper(SkuSetRequest owner) {
        this.owner = owner;
    }
}
