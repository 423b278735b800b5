/*
 * Fetches a collection synchronously for a CollectionInput through the SugarCosmeticService built
 * for this request, and returns the parsed body or null.
 */
package app.collection;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.collection.CollectionInput;
import com.app.sugarcosmetics.entity.collection.CollectionResponse;

import app.network.ApiServiceProvider;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionRequest extends base.BaseRequest<CollectionInput, CollectionResponse> {
    @Override // api.BaseRequest
    public String resourcePath() {
        return "collections";
    }

    @Override // api.BaseRequest
    public CollectionResponse requestWithOutReactive(CollectionInput collectionInput) {
        Intrinsics.checkNotNullParameter(collectionInput, "request");
        CollectionResponse collectionResponse = null;
        try {
            // execute() blocks the calling thread, so this must not run on the Android main
            // thread; body() is null for a non-success HTTP status.
            collectionResponse = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getCollection(getHeaders(), collectionInput).execute().body();
            return collectionResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
            return collectionResponse;
        }
    }
}
