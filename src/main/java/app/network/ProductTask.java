package app.network;

import app.skuset.SkuSetInfo;

/**
 * Holds the owning SkuSetInfoRequest; its type argument is SkuSetInfo.
 */
public final class ProductTask extends com.google.gson.reflect.TypeToken<SkuSetInfo> {

    public SkuSetInfoRequest owner;

    public ProductTask(SkuSetInfoRequest owner) {
        this.owner = owner;
    }
}
