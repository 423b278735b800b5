package app.network;

import app.skuset.SkuSet;

/**
 * Passed to SkuSetRequest's JSON converter; its type argument is SkuSet.
 */
public final class SkuSetTaskWrapper extends com.google.gson.reflect.TypeToken<SkuSet> {

    public SkuSetRequest owner;

    public SkuSetTaskWrapper(SkuSetRequest owner) {
        this.owner = owner;
    }
}
