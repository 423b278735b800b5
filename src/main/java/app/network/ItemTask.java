/*
 * Type token selecting DigestResponse, paired with the TypedVersionRequest that owns it.
 */
package app.network;

import products.DigestResponse;

public final class ItemTask extends com.google.gson.reflect.TypeToken<DigestResponse> {

    public TypedVersionRequest owner;

    public ItemTask(TypedVersionRequest owner) {
        this.owner = owner;
    }
}
