package app.network;

import app.api.ResponseV1;

/**
 * Holds the owning SkuSetInfoRequest; its type argument is ResponseV1.
 */
public final class ProductTask extends com.google.gson.reflect.TypeToken<ResponseV1> {

    public SkuSetInfoRequest owner;

    public ProductTask(SkuSetInfoRequest owner) {
        this.owner = owner;
    }
}
