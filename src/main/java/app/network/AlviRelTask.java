package app.network;

import products.SkuListResponse;

/**
 * Passed to AlviRelRequest's JSON converter; its type argument is SkuListResponse.
 */
public final class AlviRelTask extends com.google.gson.reflect.TypeToken<SkuListResponse> {

    public AlviRelRequest owner;

    public AlviRelTask(AlviRelRequest owner) {
        this.owner = owner;
    }
}
