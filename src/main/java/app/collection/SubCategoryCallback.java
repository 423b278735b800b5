/*
 * Passes the result of an asynchronous sub category call into the live data it was built with. The
 * success and failure callbacks both publish the received CollectionSubCategory there, so
 * observers cannot tell the outcome from which method ran and must read the value itself.
 */
package app.collection;

import com.app.sugarcosmetics.entity.collection.CollectionSubCategory;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class SubCategoryCallback extends SugarCallback<CollectionSubCategory> {
    public final SugarNetworkLiveData<CollectionSubCategory> liveData;

    public SubCategoryCallback(SugarNetworkLiveData<CollectionSubCategory> liveData, Class<CollectionSubCategory> cls) {
        super(cls);
        this.liveData = liveData;
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void response(CollectionSubCategory collectionSubCategory) {
        this.liveData.setValue(collectionSubCategory);
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void fail(CollectionSubCategory collectionSubCategory) {
        this.liveData.setValue(collectionSubCategory);
    }
}
