/*
 * Fetches recently viewed products and exposes them through LiveData that the asynchronous
 * callback fills. The endpoint is chosen from UserSession when the call is made: a signed-in user
 * goes to getRecentlyViewedProducts, and anyone else goes to getRecentlyViewedProductsByDeviceId.
 * Both calls use the getHeaders headers and the same query string. Only one call is enqueued per
 * request, and resourcePath returns "products".
 */
package app.repository;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;
import base.BaseRequest;
import session.UserSession;

public final class RecentlyViewedProductsRequest extends BaseRequest<String, RecentlyViewedProductResponse> {
    @Override
    public LiveData<RecentlyViewedProductResponse> request(String query) {
        // One holder serves both branches, and whichever branch runs fills it.
        final SugarNetworkLiveData<RecentlyViewedProductResponse> sugarNetworkLiveData = new SugarNetworkLiveData<>();
        SugarCosmeticService sugarCosmeticService = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class);
        // Signed-in users are looked up by account, everyone else by device id
        if (UserSession.INSTANCE.getUser() != null) {
            sugarCosmeticService.getRecentlyViewedProducts(getHeaders(), query).enqueue(new SugarCallback<RecentlyViewedProductResponse>(RecentlyViewedProductResponse.class) {
                @Override
                public void fail(RecentlyViewedProductResponse recentlyViewedProductResponse) {
                    sugarNetworkLiveData.setValue(recentlyViewedProductResponse);
                }

                @Override
                public void response(RecentlyViewedProductResponse recentlyViewedProductResponse) {
                    sugarNetworkLiveData.setValue(recentlyViewedProductResponse);
                }
            });
            // Returning here stops the device-id call below from also being enqueued for a
            // signed-in user.
            return sugarNetworkLiveData;
        }
        // Reached only when getUser returns null; the same query string goes unchanged to the
        // device-id endpoint.
        sugarCosmeticService.getRecentlyViewedProductsByDeviceId(getHeaders(), query).enqueue(new SugarCallback<RecentlyViewedProductResponse>(RecentlyViewedProductResponse.class) {
            @Override
            public void fail(RecentlyViewedProductResponse recentlyViewedProductResponse) {
                sugarNetworkLiveData.setValue(recentlyViewedProductResponse);
            }

            @Override
            public void response(RecentlyViewedProductResponse recentlyViewedProductResponse) {
                sugarNetworkLiveData.setValue(recentlyViewedProductResponse);
            }
        });
        return sugarNetworkLiveData;
    }

    @Override
    public String resourcePath() {
        return "products";
    }
}
